/*
 * Static screen-metric helpers: the display height in pixels, and the status bar height read from
 * the platform's "status_bar_height" dimension resource, 0 when that id is not found.
 */
package com.torrenix.wordsearchlib;

import android.content.Context;
import android.content.res.Resources;

/**
 * 屏幕尺寸工具
 */
public class UIUtils {

    /**
     * 获取屏幕高度（像素）
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }


    /**
     * 获取状态栏高度（像素），取不到时为0
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }
}
