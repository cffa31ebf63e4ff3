/*
 * Room row of table "catalog": a title, an href and an integer type, with an id generated on
 * insert.
 */
package com.mj.digitalreader.domain.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "catalog")
data class Catalog(
    @PrimaryKey(autoGenerate = true)
    var id: Long? = null,
    val title: String,
    val href: String,
    val type: Int
)
