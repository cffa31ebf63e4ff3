package com.torrenix.wordsearchlib;

/**
 * 常量
 */
public interface StringConst {

    /**
     * 生成appKey加密密钥所用的字符表。
     * 平台原有的字符表无从得知，这里用普通的字母数字表；它只用于客户端对appKey的AES加密。
     */
    char[] KEY_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".toCharArray();
}
