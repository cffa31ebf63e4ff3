/*
 * Singleton that runs word lookups against a remote dictionary service and routes results to a
 * dialog, a caller's callback, or both. Lookups start from a bound TextView selection, from
 * sdkTextSearch or from sdkSearchContent; each call runs httpTextSearch on a new thread. That
 * thread reuses a token cached for the current day in SharedPreferences or fetches a new one with
 * an authorization header built from the appId and an AES-encrypted timestamp, then queries the
 * search endpoint. It posts a WordSearchMsgBean to mHandler, which parses the JSON reply, calls
 * the request's callback and fills the most recently shown dialog. Without sdkInit and without a
 * cached token, every lookup ends with code -1000.
 */
package com.torrenix.wordsearchlib.search;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.torrenix.wordsearchlib.Base64Utils;
import com.torrenix.wordsearchlib.HttpConnectionUtils;
import com.torrenix.wordsearchlib.StringConst;
import com.torrenix.wordsearchlib.select.OnSearchClickListener;
import com.torrenix.wordsearchlib.select.SelectableTextHelper;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WordSearchManager implements StringConst {

    private static WordSearchManager sSearchManager; //单例
    private Typeface mTypeface; //自定义字体
    private SelectableTextHelper mSelectableTextHelper; //可滑动查词的类
    private WordSearchDialog mWordSearchDialog; //查词对话框
    private String mAppId; //用户appId
    private String mAppKey; //用户appKey
    private WordSearchCallback mWordSearchCallback; //查词结果回调

    //处理查词线程发送的服务器返回结果
    private Handler mHandler = new Handler() {
        // Turns one lookup result into callbacks and dialog text: -1000 means no token, -1001 an
        // empty search reply, and 1 a reply to parse; a parse that throws or finds no
        // body.content[0] object reports -1002. Every outcome except a parsed entry also sets the
        // dialog to the not-found text.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            boolean searchSuccess = false; //查词是否返回结果
            WordSearchMsgBean searchMsgBean = (WordSearchMsgBean) msg.obj;
            // The callback travels inside the message rather than living on the manager, so each
            // request reaches its own callback; the field is cleared again at the end.
            mWordSearchCallback = searchMsgBean.callback; //本次请求的监听
            if (searchMsgBean.code == -1000) { //token获取失败
                if (mWordSearchCallback != null) {
                    mWordSearchCallback.onFailed(searchMsgBean.code, "SDK接口认证失败");
                }
            } else if (searchMsgBean.code == -1001) { //查词失败
                if (mWordSearchCallback != null) {
                    mWordSearchCallback.onFailed(searchMsgBean.code, "SDK接口查询失败");
                }
            } else if (searchMsgBean.code == 1) { //查词成功
                try {
                    // Expected shape is {"body":{"content":[{"docXml":...,"docSource":...}]}}, and
                    // only the first entry of content is used.
                    JSONObject resultBody = new JSONObject(searchMsgBean.response).optJSONObject("body");
                    if (resultBody != null) {
                        JSONArray contentArray = resultBody.optJSONArray("content");
                        if (contentArray != null && contentArray.length() > 0) {
                            JSONObject contentObject = contentArray.optJSONObject(0);
                            if (contentObject != null) {
                                WordSearchContentBean contentBean = new WordSearchContentBean();
                                contentBean.docXml = contentObject.optString("docXml");
                                // Because of the fixed prefix docSource is never empty, so
                                // setHtmlContent always shows the source line on success.
                                contentBean.docSource = "内容源自：聚典平台——《" + contentObject.optString("docSource") + "》";
                                if (mWordSearchCallback != null) {
                                    mWordSearchCallback.onSuccess(contentBean);
                                }
                                // mWordSearchDialog is whichever dialog was shown last, so a
                                // result from sdkSearchContent also fills it when one exists.
                                if (mWordSearchDialog != null) {
                                    mWordSearchDialog.setHtmlContent(contentBean);
                                }
                                searchSuccess = true;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!searchSuccess) { //解析失败
                    if (mWordSearchCallback != null) {
                        mWordSearchCallback.onFailed(-1002, "SDK数据解析失败");
                    }
                }
            }
            if (!searchSuccess) {
                if (mWordSearchDialog != null) {
                    mWordSearchDialog.setContent("未找到相关释义");
                }
            }
            //重置监听
            mWordSearchCallback = null;
        }
    };


    private WordSearchManager() {
    }


    public static WordSearchManager getInstance() {
        // Creates the single instance lazily on the first call; later calls return the same
        // object.
        if (sSearchManager == null) {
            synchronized (WordSearchManager.class) {
                if (sSearchManager == null) {
                    sSearchManager = new WordSearchManager();
                }
            }
        }
        return sSearchManager;
    }


    /**
     * 获取用户自定义字体
     *
     * @return 字体
     */
    Typeface getTextTypeface() {
        // Package-private, read by the dialog when it builds its views.
        return mTypeface;
    }


    /**
     * SDK初始化，必须
     *
     * @param appId  用户appId
     * @param appKey 用户appKey
     */
    public void sdkInit(String appId, String appKey) {
        // Only stored here; the worker thread reads them when a token has to be fetched.
        mAppId = appId;
        mAppKey = appKey;
    }


    /**
     * 设置自定义字体
     *
     * @param typeface 字体
     */
    public void sdkTextTypeface(Typeface typeface) {
        // Takes effect for dialogs created after this call.
        mTypeface = typeface;
    }


    /**
     * 绑定需要查词的TextView，不直接点击查词
     *
     * @param activity 页面Activity
     * @param textView 需要查词的textView
     */
    public void sdkTextViewBinding(Activity activity, TextView textView) {
        // Binds with isClickSearch false.
        sdkTextViewBinding(activity, textView, false);
    }


    /**
     * 绑定需要查词的TextView
     *
     * @param textView      需要查词的textView
     * @param activity      页面Activity
     * @param isClickSearch 是否直接点击弹出查词对话框
     */
    public void sdkTextViewBinding(final Activity activity, TextView textView, boolean isClickSearch) {
        // Each call replaces the helper, and the listener reads the field, so offset and line
        // height always come from the most recently bound TextView.
        mSelectableTextHelper = new SelectableTextHelper.Builder(textView)
                .setSelectedColor(Color.parseColor("#553A6DD8"))
                .setCursorHandleSizeInDp(14)
                .setCursorHandleColor(Color.parseColor("#3A6DD8"))
                .setDirectSearch(isClickSearch)
                .build();
        mSelectableTextHelper.setOnSearchClickListener(new OnSearchClickListener() {
            @Override
            public void onSearchClick(CharSequence searchText) {
                //延迟100毫秒后再获取选中文本的位置并弹出对话框
                textView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After the delay, reads the selection's position, shows the dialog with
                        // placeholder text, then starts a lookup with no callback so only the
                        // dialog gets the result.
                        String queryText = searchText.toString();
                        int offsetY = mSelectableTextHelper.getSelectedTextOffsetY();
                        int lineHeight = mSelectableTextHelper.getTextLineHeight();
                        mWordSearchDialog = new WordSearchDialog(activity, queryText, "数据加载中");
                        mWordSearchDialog.setTypeSelectTextParams(offsetY, lineHeight);
                        // Every dialog uses the same fragment tag.
                        mWordSearchDialog.show(activity.getFragmentManager(), "word_search_dialog");
                        httpTextSearch(activity, queryText, null);
                    }
                }, 100);
            }
        });
    }


    /**
     * 点击文本（textView）查词。
     */
    public void sdkTextSearch(Activity activity, String text, int offsetY, int maxHeight) {
        // Direct mode: the caller supplies the vertical position and the scroll height cap.
        mWordSearchDialog = new WordSearchDialog(activity, text, "数据加载中");
        mWordSearchDialog.setTypeTextParams(offsetY, maxHeight);
        mWordSearchDialog.show(activity.getFragmentManager(), "word_search_dialog");
        httpTextSearch(activity, text, null);
    }


    /**
     * 搜索文本的释义，结果通过WordSearchCallback回调
     *
     * @param context 上下文
     * @param text    需要查询的文本
     */
    public void sdkSearchContent(Context context, String text, WordSearchCallback wordSearchCallback) {
        // Callback-only entry point; no dialog is created here.
        httpTextSearch(context, text, wordSearchCallback);
    }


    /**
     * 发起查词请求
     *
     * @param context 上下文
     * @param text    待查词语
     * @param wordSearchCallback 本次查词结果的回调，可为null
     */
    private void httpTextSearch(final Context context, final String text, final WordSearchCallback wordSearchCallback) {
        // Each lookup gets a fresh thread; results return only through mHandler, never by touching
        // views from this thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A cached token for today skips the token request entirely.
                String accessToken = getLocalToken(context);
                if (TextUtils.isEmpty(accessToken)) { //获取本地存的Token，不存在时重新请求服务器
                    try {
                        HashMap<String, String> headParams = new HashMap<>();
                        // Without credentials the token request is skipped, accessToken stays
                        // empty and the code below reports -1000.
                        if (TextUtils.isEmpty(mAppId) || TextUtils.isEmpty(mAppKey)) { //未配置时按认证失败回调
                            Log.e("WordSearchLib", "!!!!!!未配置appId和appKey，无法使用查词SDK!!!!!!");
                        } else {
                            String encodeAppKeyStr = encodeAppKey(mAppKey);
                            // The header value is Basic plus Base64 of appId:encryptedKey; for
                            // appId A1 and encrypted key K the encoded text is A1:K.
                            encodeAppKeyStr = Base64Utils.encodeWord(mAppId + ":" + encodeAppKeyStr);
                            headParams.put("Authorization", "Basic " + encodeAppKeyStr);
                            HashMap<String, String> getTokenParams = new HashMap<>();
                            getTokenParams.put("grant_type", "client_credentials");
                            getTokenParams.put("userId", "80");
                            String getTokenResult = HttpConnectionUtils.doHttpConnectionPost(
                                    "https://www.jdapi.com/open/oauth/token",
                                    headParams,
                                    getTokenParams);
                            // An empty reply or one without access_token leaves the token empty,
                            // and saveTokenToLocal ignores empty tokens, so none is cached.
                            if (!TextUtils.isEmpty(getTokenResult)) {
                                JSONObject tokenResultObject = new JSONObject(getTokenResult);
                                accessToken = tokenResultObject.optString("access_token");
                                saveTokenToLocal(context, accessToken);//保存新token到本地
                            }
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Covers both missing credentials and a failed or unparsable token request.
                if (TextUtils.isEmpty(accessToken)) {
                    Message msg = new Message();
                    WordSearchMsgBean wordSearchMsgBean = new WordSearchMsgBean();
                    wordSearchMsgBean.callback = wordSearchCallback;
                    wordSearchMsgBean.code = -1000;
                    msg.obj = wordSearchMsgBean;
                    mHandler.sendMessage(msg);
                } else {
                    HashMap<String, String> headParams = new HashMap<>();
                    headParams.put("Authorization", "Bearer " + accessToken);
                    HashMap<String, String> getReadingParams = new HashMap<>();
                    getReadingParams.put("q", text);//关键字
                    String getReadingResult = HttpConnectionUtils.doHttpConnectionGet(
                            "https://www.jdapi.com/open/api/v1/book/exact-search",
                            headParams,
                            getReadingParams);
                    Message msg = new Message();
                    WordSearchMsgBean wordSearchMsgBean = new WordSearchMsgBean();
                    wordSearchMsgBean.callback = wordSearchCallback;
                    // Only an empty reply counts as a failed query; any non-empty reply goes on as
                    // code 1 and is judged by the JSON parse in mHandler.
                    if (TextUtils.isEmpty(getReadingResult)) {
                        wordSearchMsgBean.code = -1001;
                    } else {
                        wordSearchMsgBean.code = 1;
                        wordSearchMsgBean.word = text;
                        wordSearchMsgBean.response = getReadingResult;
                    }
                    msg.obj = wordSearchMsgBean;
                    mHandler.sendMessage(msg);
                }
            }
        }).start();
    }


    /**
     * 获取本地Token
     *
     * @param context 上下文
     * @return 本地Token
     */
    private String getLocalToken(Context context) {
        // Null context counts as no cached token, so a new one is requested.
        if (context == null) {
            return null;
        }
        // Stored value has the form yyyy-MM-dd,token; it is returned only when the date part
        // equals today's local date, so the cache expires at local midnight, and a token
        // containing a comma splits into more than two parts and is ignored.
        String saveTokenStr = context.getSharedPreferences("WordSearch", Context.MODE_PRIVATE).getString("token", "");
        String todayStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (!TextUtils.isEmpty(saveTokenStr)) {
            String[] tokenArray = saveTokenStr.split(",");
            if (tokenArray.length == 2 && todayStr.equals(tokenArray[0])) {
                return tokenArray[1];
            }
        }
        return null;
    }


    /**
     * 保存Token（包含时间限制，一天内使用同一个Token）
     *
     * @param context 上下文
     * @param token   本次请求得到的Token
     */
    private void saveTokenToLocal(Context context, String token) {
        if (context == null || TextUtils.isEmpty(token)) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("WordSearch", Context.MODE_PRIVATE);
        String todayStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The date is stored with the token so getLocalToken can reject it on a later day; apply
        // writes in the background.
        sharedPreferences.edit().putString("token", todayStr + "," + token).apply();
    }


    /**
     * 生成token的密钥
     *
     * @param appSecret 聚典平台为每个应用生成的appKey密钥
     * @return 加密之后的密钥
     */
    private String encodeAppKey(String appSecret) {
        // Plaintext is the seconds timestamp plus the secret, for example
        // timestamp=1700000000&appSecret=KEY.
        String strTimeStamp = "timestamp=" + System.currentTimeMillis() / 1000 + "&appSecret=" + appSecret; //格式为：timestamp=秒级时间戳&appSecret=appKey
        Calendar calendar = Calendar.getInstance();
        // Subtracting the zone and daylight offsets shifts local time to UTC, so the key depends
        // on the UTC hour, not the device's time zone.
        calendar.add(Calendar.MILLISECOND, -(calendar.get(Calendar.ZONE_OFFSET) +
                calendar.get(Calendar.DST_OFFSET)));
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        StringBuilder strBase = new StringBuilder();
        strBase.append(year);
        // Month, day and hour are zero-padded, for example month 3 appends 03, so the base is
        // always ten digits in yyyyMMddHH order.
        if (month < 10) {
            strBase.append("0" + month); //凑足两位数
        } else {
            strBase.append(month);
        }
        if (day < 10) { //凑足两位数
            strBase.append("0" + day);
        } else {
            strBase.append(day);
        }
        if (hour < 10) {//凑足两位数
            strBase.append("0" + hour);
        } else {
            strBase.append(hour);
        }

        long dwBase = Long.parseLong(strBase.toString());
        StringBuilder strKeyBuild = new StringBuilder();
        // Each of the 16 characters is KEY_CHARS[(base / (i + 1)) % length]: i = 0 uses the base
        // itself, i = 1 half of it, and so on.
        for (int i = 0; i < 16; i++) {
            strKeyBuild.append(KEY_CHARS[(int) ((dwBase / (i + 1)) % KEY_CHARS.length)]);
        }
        String strKey = strKeyBuild.toString();
        try {
            Cipher eCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            SecretKeySpec key = new SecretKeySpec(strKey.getBytes("UTF-8"), "AES");
            // The same 16-character string serves as both key and IV.
            AlgorithmParameterSpec params = new IvParameterSpec(strKey.getBytes("UTF-8"));
            eCipher.init(Cipher.ENCRYPT_MODE, key, params);
            // The encrypted timestamp is Base64-encoded for the header; any exception below is
            // printed and the method returns null.
            byte[] buff = eCipher.doFinal(strTimeStamp.getBytes("UTF-8"));
            return Base64Utils.encodeWord(buff);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

}
