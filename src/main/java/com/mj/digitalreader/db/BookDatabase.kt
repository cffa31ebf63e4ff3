/*
 * Room database holding the books, bookmark, highlight and catalog tables, with one DAO for books
 * and one for catalog entries. It is at schema version 1 and exports no schema.
 */
package com.mj.digitalreader.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.mj.digitalreader.domain.model.Book
import com.mj.digitalreader.domain.model.Bookmark
import com.mj.digitalreader.domain.model.Catalog
import com.mj.digitalreader.domain.model.Highlight

@Database(
    entities = [Book::class, Bookmark::class, Highlight::class, Catalog::class],
    version = 1,
    exportSchema = false
)
abstract class BookDatabase : RoomDatabase() {

    abstract fun booksDao(): BooksDao

    abstract fun catalogDao(): CatalogDao

    companion object {
        @Volatile
        private var INSTANCE: BookDatabase? = null

        fun getDatabase(context: Context): BookDatabase =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    BookDatabase::class.java,
                    "books_database"
                ).build().also { INSTANCE = it }
            }
    }
}
