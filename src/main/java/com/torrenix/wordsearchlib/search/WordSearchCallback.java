package com.torrenix.wordsearchlib.search;

/**
 * 查词结果回调
 */
public interface WordSearchCallback {

    /**
     * 查词成功
     *
     * @param contentBean 释义内容
     */
    void onSuccess(WordSearchContentBean contentBean);


    /**
     * 查词失败
     *
     * @param code    错误码：-1000认证失败，-1001查询失败，-1002数据解析失败
     * @param message 错误信息
     */
    void onFailed(int code, String message);
}
