package com.mj.digitalreader.network

import java.io.Serializable

/**
 * The books on a reader's shelf, one row per book.
 */
data class BooksInShelfModel(
    var datas: List<BooksInShelfDatasModel>,
): Serializable
