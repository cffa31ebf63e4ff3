package com.mj.digitalreader.domain.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A publication of the library; progression is the last read Locator as JSON.
 */
@Entity(tableName = "books")
data class Book(
    @PrimaryKey(autoGenerate = true)
    var id: Long? = null,
    val creation: Long = System.currentTimeMillis(),
    val href: String,
    val title: String,
    val author: String? = null,
    val identifier: String,
    val progression: String? = null,
    val type: String
)
