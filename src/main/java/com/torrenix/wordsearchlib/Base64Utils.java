package com.torrenix.wordsearchlib;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Base64编码工具
 */
public class Base64Utils {

    /**
     * 对文本（UTF-8）进行Base64编码
     *
     * @param word 待编码文本
     * @return 编码结果（不换行）
     */
    public static String encodeWord(String word) throws UnsupportedEncodingException {
        return encodeWord(word.getBytes("UTF-8"));
    }


    /**
     * 对字节数组进行Base64编码
     *
     * @param bytes 待编码数据
     * @return 编码结果（不换行）
     */
    public static String encodeWord(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
