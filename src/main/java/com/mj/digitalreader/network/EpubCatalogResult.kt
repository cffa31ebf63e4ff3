/*
 * Mutable serializable value holding one catalog entry: chapter id, chapter name and a numeric id.
 */
package com.mj.digitalreader.network

import java.io.Serializable

data class EpubCatalogResult(
        var chapterid: String,
        var chaptername: String,
        var id: Int) : Serializable
