/*
 * Describes one book: its identifiers and metadata, a cover link, favorited and borrowed flags,
 * and a progress value kept as a string.
 */
package com.mj.digitalreader.network

import java.io.Serializable

data class XmlEntry(
    var fbookid: String,
    var title: String,
    var author: String,
    var coverLink: String,
    var publisher: String,
    var isbn: String,
    var isFavorited: Boolean,
    var isBorrowed: Boolean,
    var progress: String
): Serializable
