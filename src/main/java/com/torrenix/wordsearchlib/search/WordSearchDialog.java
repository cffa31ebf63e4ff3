/*
 * Shows a transparent-background dialog beside a looked-up word, first with the word and
 * placeholder text and later with a definition. The manager builds it with the word and text,
 * calls one of the two setType...Params methods before showing it, and calls setContent or
 * setHtmlContent when the lookup returns. Definition XML is passed to a bundled HTML page in a
 * WebView whose script formats it, and the returned HTML is rendered into the content TextView. A
 * global layout listener moves the window vertically whenever its height changes, placing it above
 * or below the touch point depending on which half of the screen that point is in.
 */
package com.torrenix.wordsearchlib.search;

import android.app.DialogFragment;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torrenix.wordsearchlib.MaxHeightScrollView;
import com.torrenix.wordsearchlib.R;
import com.torrenix.wordsearchlib.UIUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * 查词的对话框Dialog
 */
public class WordSearchDialog extends DialogFragment {

    /**
     * Type codes that choose the vertical placement formula in onCreateView; if neither setter
     * runs, mType stays 0, so the lower-half branch leaves y untouched and the upper-half branch
     * uses the plain TYPE_TEXT formula.
     */
    private static int TYPE_SELECT_TEXT = 100; //滑动选中文本查词
    private static int TYPE_TEXT = 101; //直接查词
    /**
     * Extra pixel gap between the selected line and the dialog, applied only in TYPE_SELECT_TEXT.
     */
    private static int OFFSET_Y_ADJUST = 10;

    private Context mContext;

    private FrameLayout mRootView;

    private TextView mTvTitle; //滑动或点击的词语
    private TextView mTvContent; //展示文本
    private TextView mTvSource; //释义来源
    private WebView mWebView;

    /**
     * Zero means not set; onCreateView then falls back to setMaxHeightDensity(160) instead of
     * setMaxHeight.
     */
    private int mMaxHeight; //直接查词时ScrollView的最大高度

    private String mTitle;
    private String mContent;

    /**
     * Compared with half the screen height to pick above or below, then reduced by the status bar
     * height to get the window's y.
     */
    private int mOffsetY; //根据上下定位对话框位置
    private int mLineHeight; //滑动查词时文本的行高
    /**
     * Height the layout listener last positioned the window for; it starts at 0, so the first
     * layout with a nonzero height always repositions.
     */
    private int mOldDialogHeight;
    private int mType;


    /**
     * Used when the framework recreates the fragment; title, content and the type parameters then
     * stay at their defaults.
     */
    public WordSearchDialog() {
        super();
    }


    /**
     * Values are only stored here and copied into the views in onCreateView, so they must be set
     * before the dialog is shown.
     */
    public WordSearchDialog(Context context, String title, String content) {
        super();
        mContext = context;
        mTitle = title;
        mContent = content;
    }


    /**
     * Selection mode: lineHeight lets the dialog clear the selected line when it opens above it.
     */
    public void setTypeSelectTextParams(int offsetY, int lineHeight) {
        mType = TYPE_SELECT_TEXT;
        mOffsetY = offsetY;
        mLineHeight = lineHeight;
    }


    /**
     * Direct mode: maxHeight caps the scroll view, and 0 keeps the default cap.
     */
    public void setTypeTextParams(int offsetY, int maxHeight) {
        mType = TYPE_TEXT;
        mOffsetY = offsetY;
        mMaxHeight = maxHeight;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces any context given to the constructor with the host activity, which also covers
        // the no-arg constructor path.
        mContext = getActivity();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mRootView = (FrameLayout) View.inflate(getActivity(), R.layout.dialog_word_search, null);

        mTvTitle = mRootView.findViewById(R.id.tv_title);
        // A null or empty title shows as an empty string rather than failing.
        mTvTitle.setText(TextUtils.isEmpty(mTitle) ? "" : mTitle);
        mTvContent = mRootView.findViewById(R.id.tv_content);
        mTvContent.setText(TextUtils.isEmpty(mContent) ? "" : mContent);
        mTvSource = mRootView.findViewById(R.id.tv_source);
        // The manager's font is read once here, so a font set later does not reach a dialog that
        // has already built its views.
        Typeface textTypeface = WordSearchManager.getInstance().getTextTypeface();
        if (textTypeface != null) {
            setTextTypeface(textTypeface);
        }

        mWebView = mRootView.findViewById(R.id.web_view);
        initWebSettings();

        // The bundled page supplies the formatXml function that setHtmlContent later calls through
        // this WebView.
        mWebView.loadUrl("file:///android_asset/doc_xml_format.html");
        //未指定最大高度时使用默认高度，超出后滚动显示
        MaxHeightScrollView scrollView = mRootView.findViewById(R.id.scroll_view);
        if (mMaxHeight == 0) {
            scrollView.setMaxHeightDensity(160);
        } else {
            scrollView.setMaxHeight(mMaxHeight);
        }
        //判断屏幕中线，位置在下半区时对话框显示在其上方，在上半区时显示在其下方
        final int screenCenterY = UIUtils.getScreenHeight(mContext) / 2;
        // Runs on every layout pass but only acts when the root's height has changed, for example
        // when loaded text grows the dialog; passes with the same height do nothing.
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int dialogHeight = mRootView.getHeight();
                if (mOldDialogHeight != dialogHeight) {
                    Window dialogWindow = getDialog().getWindow();
                    WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
                    // Example: a screen 2000 high gives center 1000; a selection at offsetY 1400
                    // with status bar 60, dialog height 300 and lineHeight 50 gives y = 1400 - 60
                    // - 300 - 50 - 10 = 980, so the dialog ends above the line; offsetY 400
                    // instead gives 400 - 60 + 10 = 350, below it.
                    if (mOffsetY > screenCenterY) {
                        if (mType == TYPE_SELECT_TEXT) {
                            layoutParams.y = mOffsetY - UIUtils.getStatusBarHeight(mContext) - dialogHeight - mLineHeight - OFFSET_Y_ADJUST;
                        } else if (mType == TYPE_TEXT) {
                            layoutParams.y = mOffsetY - UIUtils.getStatusBarHeight(mContext) - dialogHeight;
                        }
                    } else {
                        if (mType == TYPE_SELECT_TEXT) {
                            layoutParams.y = mOffsetY - UIUtils.getStatusBarHeight(mContext) + OFFSET_Y_ADJUST;
                        } else {
                            layoutParams.y = mOffsetY - UIUtils.getStatusBarHeight(mContext);
                        }
                    }
                    dialogWindow.setAttributes(layoutParams);
                    // With TOP gravity the y value is measured down from the top edge rather than
                    // from the center.
                    dialogWindow.setGravity(Gravity.TOP);
                    mOldDialogHeight = dialogHeight;
                }
            }
        });

        return mRootView;
    }


    private void initWebSettings() {
        // WebView content debugging is turned on only for debuggable app builds on API 19 and
        // above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (mWebView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            mWebView.setWebContentsDebuggingEnabled(true);
        }
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        // Script must run for the page's formatXml function to work.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // A plain WebViewClient keeps any page loads inside this WebView instead of passing them
        // to another app.
        mWebView.setWebViewClient(new WebViewClient());
    }


    /**
     * 设置纯文本内容，并隐藏释义来源
     */
    public void setContent(String content) {
        // Must run after onCreateView, since the views are only found there; the manager uses it
        // for the not-found message.
        mTvContent.setText(content);
        mTvSource.setVisibility(View.GONE);
    }


    /**
     * 设置对话框内容View，用于显示格式化XML的内容
     */
    public void setHtmlContent(WordSearchContentBean contentBean) {
        // Only hands the XML to the page; the content text is replaced later, asynchronously, when
        // the script's result arrives.
        callEvaluateJavascriptFormatXml(mWebView, contentBean.docXml);
        if (TextUtils.isEmpty(contentBean.docSource)) {
            mTvSource.setVisibility(View.GONE);
        } else {
            mTvSource.setVisibility(View.VISIBLE);
            mTvSource.setText(contentBean.docSource);
        }
    }


    /**
     * 调用JavaScript显示格式化XML结果
     */
    private void callEvaluateJavascriptFormatXml(WebView webView, String data) {
        //转义反斜杠和单引号，去除换行符和回车符，保证数据作为JS字符串传入
        String escapedData = data.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "").replace("\r", "");
        // Example: the data it's becomes it\'s, so the call reads formatXml('it\'s') and the quote
        // cannot end the script string early.
        String url = "javascript:formatXml('" + escapedData + "')";
        webView.evaluateJavascript(url, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String formatXmlResult) {
                if (!TextUtils.isEmpty(formatXmlResult)) {
                    String replacedString = formatXmlResult.replace("\\u003C", "<"); //将转义的"\u003C"替换为字符"<"
                    StringBuilder stringBuilder = new StringBuilder(replacedString);
                    stringBuilder.deleteCharAt(0);  //剔除返回值首尾的引号
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    // Image tags in the HTML are resolved through this getter, which loads each
                    // picture from the app's assets.
                    mTvContent.setText(Html.fromHtml(stringBuilder.toString(), new Html.ImageGetter() {
                        @Override
                        public Drawable getDrawable(String source) {
                            InputStream inputStream = null;
                            try {
                                StringBuilder stringBuilder = new StringBuilder(source);
                                // Two characters are dropped from each end of the src value, so a
                                // value of the form xxPATHyy opens the asset PATH.
                                stringBuilder.deleteCharAt(0); //剔除图片路径的前两个字符和最后两个字符
                                stringBuilder.deleteCharAt(0);
                                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                                inputStream = mContext.getResources().getAssets().open(stringBuilder.toString());
                                Drawable drawable = new BitmapDrawable(BitmapFactory.decodeStream(inputStream));
                                // Bounds must be set or the drawable would draw at zero size;
                                // every image gets the same fixed 40 by 50 pixel box.
                                drawable.setBounds(0, 0, 40, 50);//0,0表示从左上角往右下区域为内容，40,50图片大小
                                return drawable;
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                if (inputStream != null) {
                                    try {
                                        inputStream.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // Reached only when opening or reading the asset throws an
                            // IOException.
                            return null;
                        }
                    }, null));
                }
            }
        });
    }


    /**
     * 给textView设置自定义字体
     *
     * @param typeface 字体
     */
    private void setTextTypeface(Typeface typeface) {
        // Guard lets callers pass null without touching the views.
        if (typeface == null) {
            return;
        }
        mTvTitle.setTypeface(typeface);
        mTvContent.setTypeface(typeface);
        mTvSource.setTypeface(typeface);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Width is applied on every start so it matches the current screen.
        setDialogLayout();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the width after rotation or other configuration changes.
        setDialogLayout();
    }


    private void setDialogLayout() {
        Window window = getDialog().getWindow();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Width is the screen width minus 120 pixels, for example 1080 gives 960; the height is
        // kept at whatever the window attributes already hold.
        window.setLayout(metrics.widthPixels - 120, getDialog().getWindow().getAttributes().height);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
