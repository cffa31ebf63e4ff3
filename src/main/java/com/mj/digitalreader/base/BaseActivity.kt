package com.mj.digitalreader.base

import android.view.WindowManager

import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

/**
 * Parent of the app's native screens.
 */
open class BaseActivity : AppCompatActivity() {

    /**
     * Paints the status bar with the colour resource colorRes.
     */
    fun setStatusBarColor(@ColorRes colorRes: Int) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, colorRes)
    }
}
