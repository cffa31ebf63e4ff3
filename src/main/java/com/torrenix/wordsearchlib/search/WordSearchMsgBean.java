package com.torrenix.wordsearchlib.search;

/**
 * 查词线程发给主线程的消息
 */
public class WordSearchMsgBean {

    public int code; //1成功，-1000认证失败，-1001查询失败
    public String word; //查询的词语
    public String response; //服务器返回结果
    public WordSearchCallback callback; //发起该次查词时的回调
}
