/*
 * Room row of table "highlight": a marked passage of a book with its style and colour, resource,
 * progression, locations JSON, text and annotation. Its id is generated on insert.
 */
package com.mj.digitalreader.domain.model

import androidx.annotation.ColorInt
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "highlight")
data class Highlight(
    @PrimaryKey(autoGenerate = true)
    var id: Long? = null,
    val creation: Long = System.currentTimeMillis(),
    val bookId: Long,
    val style: Style,
    @ColorInt val tint: Int,
    val href: String,
    val type: String,
    val title: String,
    val totalProgression: Double,
    val locations: String,
    val text: String,
    val annotation: String
) {
    enum class Style {
        HIGHLIGHT, UNDERLINE
    }
}
