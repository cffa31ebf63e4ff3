/*
 * Checks that XmlFeeds turns book info lists, search results and shelf rows into XmlEntry values.
 * Each entry has both flags false and progress "0" unless a shelf and flags are given.
 */
package com.mj.digitalreader.network

import org.junit.Assert.assertEquals
import org.junit.Test

class XmlFeedsTest {

    /**
     * Builds book info with the id and title in fixed positions and the other fields derived from
     * the id; for example, "1001" gives author1001 and cover1001.
     */
    private fun book(id: String, title: String) = EpubInfoData("r$id", "", "", "", "", "", "", id, "", title,
        "isbn$id", "", "", "author$id", "cover$id", "publisher$id", "", "", "", "", "", "", "", "", "")

    @Test
    fun entriesFromBookInfoSearchResultsAndTheShelf() {
        val infos = EpubInfoDatas(2, arrayOf(book("1001", "甲"), book("1002", "乙")))

        assertEquals(listOf(
            XmlEntry("1001", "甲", "author1001", "cover1001", "publisher1001", "isbn1001", false, false, "0"),
            XmlEntry("1002", "乙", "author1002", "cover1002", "publisher1002", "isbn1002", false, false, "0")
        ), XmlFeeds(infos).entrys)

        val found = SearchResultBookInfo("丙作者", "2001", "", "", "丙封面", "", "", "", "", "丙isbn", "丙出版社", "", "", "丙")
        assertEquals(listOf(XmlEntry("2001", "丙", "丙作者", "丙封面", "丙出版社", "丙isbn", false, false, "0")),
            XmlFeeds(SearchResultModel("", "", arrayOf(found), "1", "1", "10")).entrys)

        // Only books on the shelf (v7 = v1) are kept, with the first matching row's progress v6.
        val shelf = BooksInShelfModel(listOf(BooksInShelfDatasModel("1002", "35"),
            BooksInShelfDatasModel("1002", "80"), BooksInShelfDatasModel("3003", "10")))
        // 1001 is dropped because it is not on the shelf, and 3003 has no book info, so only 1002
        // remains. It gets 35 from its first row and the isBorrowed flag passed through.
        assertEquals(listOf(XmlEntry("1002", "乙", "author1002", "cover1002", "publisher1002", "isbn1002",
            isFavorited = false, isBorrowed = true, progress = "35")),
            XmlFeeds(infos, shelf, isBorrowed = true, isFavorited = false).entrys)
    }
}
