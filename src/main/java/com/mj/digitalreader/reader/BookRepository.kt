/*
 * Thin layer over BooksDao. It returns the book list as LiveData, looks up a book by row id (null
 * when there is none), and stores a publication's metadata as a new Book row.
 */
package com.mj.digitalreader.reader

import androidx.lifecycle.LiveData
import com.mj.digitalreader.db.BooksDao
import com.mj.digitalreader.domain.model.Book
import org.readium.r2.shared.publication.Publication
import org.readium.r2.shared.util.mediatype.MediaType

class BookRepository(private val booksDao: BooksDao) {

    fun books(): LiveData<List<Book>> = booksDao.getAllBooks()

    suspend fun get(id: Long): Book? = booksDao.get(id)

    /**
     * Saves the publication found at url; returns the new row id.
     */
    suspend fun insertBook(url: String, mediaType: MediaType, publication: Publication): Long {
        val metadata = publication.metadata
        // Authors are joined by their string form with ", ", so no authors gives "". A missing
        // identifier is stored as "", and the media type is kept as its string.
        val book = Book(
            href = url,
            title = metadata.title,
            author = metadata.authors.joinToString(", "),
            identifier = metadata.identifier ?: "",
            type = mediaType.string
        )
        return booksDao.insertBook(book)
    }
}
