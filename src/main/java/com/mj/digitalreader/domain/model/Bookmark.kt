/*
 * Room row of table "bookmark". It ties a book's row id to one reading-order resource, its details
 * and a location JSON string, and its id is generated on insert.
 */
package com.mj.digitalreader.domain.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "bookmark")
data class Bookmark(
    @PrimaryKey(autoGenerate = true)
    var id: Long? = null,
    val creation: Long = System.currentTimeMillis(),
    val bookId: Long,
    val publicationId: String,
    val resourceIndex: Long,
    val resourceHref: String,
    val resourceType: String,
    val resourceTitle: String,
    val location: String,
    val locatorText: String
)
