package com.mj.digitalreader.network

import java.io.Serializable

/**
 * One shelf row: v1 is the book id, v6 the reading progress.
 */
data class BooksInShelfDatasModel(
    var v1: String,
    var v6: String,
): Serializable
