/*
 * Room data-access interface for the books, bookmark and highlight tables: reads come back as
 * LiveData, Flow or suspend results, and writes are suspend calls keyed by row id.
 */
package com.mj.digitalreader.db

import androidx.annotation.ColorInt
import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.mj.digitalreader.domain.model.Book
import com.mj.digitalreader.domain.model.Bookmark
import com.mj.digitalreader.domain.model.Highlight
import kotlinx.coroutines.flow.Flow

@Dao
interface BooksDao {

    @Query("SELECT * FROM books")
    fun getAllBooks(): LiveData<List<Book>>

    /**
     * Returns null when no book has this id.
     */
    @Query("SELECT * FROM books WHERE id = :id")
    suspend fun get(id: Long): Book?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertBook(book: Book): Long

    /**
     * Overwrites only the progression column with the serialized locator; an unknown id matches no
     * row and changes nothing.
     */
    @Query("UPDATE books SET progression = :locator WHERE id = :id")
    suspend fun saveProgression(locator: String, id: Long)

    @Query("DELETE FROM books WHERE id = :bookId")
    suspend fun deleteBook(bookId: Long)

    /**
     * Plain insert uses Room's default abort strategy, so a clashing primary key throws; the
     * returned Long is the new row id.
     */
    @Insert
    suspend fun insertBookmark(bookmark: Bookmark): Long

    @Query("DELETE FROM bookmark WHERE id = :id")
    suspend fun deleteBookmark(id: Long)

    /**
     * Emits the newest bookmarks first and emits again whenever the bookmark table changes.
     */
    @Query("SELECT * FROM bookmark WHERE bookId = :bookId ORDER BY creation DESC")
    fun getBookmarksForBook(bookId: Long): LiveData<List<Bookmark>>

    @Insert
    suspend fun insertHighlight(highlight: Highlight): Long

    @Query("DELETE FROM highlight WHERE id = :id")
    suspend fun deleteHighlight(id: Long)

    @Query("SELECT * FROM highlight WHERE id = :highlightId")
    suspend fun getHighlightById(highlightId: Long): Highlight?

    @Query("SELECT * FROM highlight WHERE bookId = :bookId ORDER BY creation DESC")
    fun getHighlightsForBook(bookId: Long): Flow<List<Highlight>>

    /**
     * Sets style and tint together in one statement.
     */
    @Query("UPDATE highlight SET style = :style, tint = :tint WHERE id = :id")
    suspend fun updateHighlightStyle(id: Long, style: Highlight.Style, @ColorInt tint: Int)

    @Query("UPDATE highlight SET annotation = :annotation WHERE id = :id")
    suspend fun updateHighlightAnnotation(id: Long, annotation: String)
}
