/*
 * Callback receiving the selected text when a lookup is requested.
 */
package com.torrenix.wordsearchlib.select;

/**
 * 选中文本后点击查词的监听
 */
public interface OnSearchClickListener {

    void onSearchClick(CharSequence searchText);
}
