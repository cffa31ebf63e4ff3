/*
 * Plain holder pairing a lookup's definition XML with its source.
 */
package com.torrenix.wordsearchlib.search;

/**
 * 查词结果：释义内容及来源
 */
public class WordSearchContentBean {

    public String docXml; //释义XML
    public String docSource; //释义来源
}
