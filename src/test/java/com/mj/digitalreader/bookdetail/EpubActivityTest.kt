/*
 * Robolectric tests that drive the EPUB reader from start to finish. Each test stores a book in
 * Room, asks the Flutter channel to open it, and builds EpubActivity from the intent that the
 * request starts. The helpers then play the WebView's JavaScript by answering the scripts the
 * reader evaluates, and they start selection action modes. The tests check what the reader sent
 * over the channel, saved to Room or emitted on the somethingHappened stream. setUp has to run
 * first, because dao, open and the event list all depend on the started app and its subscription.
 */
package com.mj.digitalreader.bookdetail

import android.content.Intent
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.mj.digitalreader.PROCESS
import com.mj.digitalreader.R
import com.mj.digitalreader.aflutter.BaseFlutterActivity
import com.mj.digitalreader.dart
import com.mj.digitalreader.db.BookDatabase
import com.mj.digitalreader.domain.model.Book
import com.mj.digitalreader.makeEpub
import com.mj.digitalreader.member.PosterActivity
import com.mj.digitalreader.startApp
import com.mj.digitalreader.stopApp
import com.mj.digitalreader.waitFor
import com.torrenix.wordsearchlib.stubs.DictionaryServer
import io.reactivex.disposables.Disposable
import java.io.File
import java.net.URL
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.readium.r2.lcp.license.somethingHappened
import org.readium.r2.navigator.pager.R2EpubPageFragment
import org.readium.r2.navigator.pager.R2PagerAdapter
import org.readium.r2.shared.publication.Locator
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class EpubActivityTest {

    private lateinit var app: BaseFlutterActivity
    /**
     * The subscription adds to this list while tests read it, so every use is guarded by
     * synchronized(events). Tests look for entries such as "<fbookid>-readend-".
     */
    private val events = mutableListOf<String>()
    private lateinit var subscription: Disposable

    @Before
    fun setUp() {
        app = startApp()
        // The subscription starts after the app but before any reader opens, so every event of the
        // test is caught. The Disposable is kept so that tearDown can end it.
        subscription = somethingHappened.subscribe { synchronized(events) { events.add(it) } }
    }

    @After
    fun tearDown() {
        // somethingHappened is a top-level stream that outlives this test instance, so the
        // subscription is ended before the app stops.
        subscription.dispose()
        stopApp(app)
    }

    private fun dao() = BookDatabase.getDatabase(app).booksDao()

    /** Saves the book in Room, lets "Flutter" open it and starts the reader from the intent ReaderContract built. */
    private fun open(epub: File, saved: Locator? = null, drm: Boolean? = null): EpubActivity {
        // insertBook returns the new row id, and the channel request below passes that id as a
        // string under book_lid. With no saved locator, progression stays null.
        val id = runBlocking {
            dao().insertBook(Book(href = epub.path, title = "Sample Book", identifier = "urn:uuid:6f1c3c2e-sample",
                progression = saved?.toJSON()?.toString(), type = "application/epub+zip"))
        }
        dart().deliver(PROCESS, "native_method_read_from_added", mapOf("book_lid" to id.toString()))
        var intent: Intent? = null
        // The app starts the reader asynchronously, so this polls the app's started activities
        // until one appears and keeps its intent.
        waitFor { shadowOf(app).nextStartedActivity?.also { intent = it } != null }
        // The extra is put only when drm is given, so a plain open leaves it absent rather than
        // false.
        drm?.let { intent!!.putExtra("drm", it) }
        val reader = Robolectric.buildActivity(EpubActivity::class.java, intent).setup().get()
        // setup() brings the activity to resumed, but the pager creates the page fragment later.
        // Without this wait, page and answer would find null.
        waitFor { page(reader) != null }
        return reader
    }

    private fun twoChapters() = makeEpub(File(app.filesDir, "two.epub"))

    /** The sample EPUB with its spine cut to the first chapter. */
    private fun oneChapter(): File {
        val one = File(app.filesDir, "one.epub")
        ZipFile(twoChapters()).use { zip ->
            ZipOutputStream(one.outputStream()).use { out ->
                for (entry in zip.entries()) {
                    var bytes = zip.getInputStream(entry).readBytes()
                    // Removing the second chapter's itemref leaves a spine of one item, although
                    // the chapter file stays in the archive.
                    if (entry.name.endsWith(".opf")) bytes = String(bytes).replace("<itemref idref=\"c2\"/>", "").toByteArray()
                    // The mimetype entry is copied with its original metadata, which stays valid
                    // because its bytes are unchanged. Every other entry gets a fresh ZipEntry so
                    // that ZipOutputStream works out size and checksum itself, since the OPF's
                    // bytes may have changed.
                    out.putNextEntry(if (entry.name == "mimetype") ZipEntry(entry) else ZipEntry(entry.name))
                    out.write(bytes)
                }
            }
        }
        return one
    }

    private fun page(reader: EpubActivity): R2EpubPageFragment? {
        val adapter = reader.resourcePager.adapter as R2PagerAdapter
        // Fragments are keyed by item id, not by position, so the current position is mapped
        // through getItemId first. The result is null until the pager has made that page.
        return adapter.mFragments.get(adapter.getItemId(reader.resourcePager.currentItem)) as? R2EpubPageFragment
    }

    private var answered: ValueCallback<String>? = null

    /** Plays the page's JavaScript: answers the latest script the reader ran in it. */
    private fun answer(reader: EpubActivity, result: String) {
        val web = shadowOf(page(reader)!!.webView)
        // The identity check means the wait ends only after the reader evaluates a new script.
        // Consecutive answer calls therefore reply in turn, for example the rect first and then
        // the selected text.
        waitFor { web.lastEvaluatedJavascriptCallback.let { it != null && it !== answered } }
        answered = web.lastEvaluatedJavascriptCallback
        answered!!.onReceiveValue(result)
    }

    private class Selection : ActionMode.Callback {
        var finished = false
        override fun onCreateActionMode(mode: ActionMode, menu: Menu) = true
        override fun onPrepareActionMode(mode: ActionMode, menu: Menu) = false
        override fun onActionItemClicked(mode: ActionMode, item: MenuItem) = false
        /**
         * finished is set when the mode ends, and the translate test waits on it before reading
         * the popup.
         */
        override fun onDestroyActionMode(mode: ActionMode) {
            finished = true
        }
    }

    /** Starts a text selection's action mode on the page, as the WebView does. */
    private fun select(reader: EpubActivity, selection: Selection = Selection()): ActionMode =
        page(reader)!!.webView.startActionMode(selection)!!

    private fun popup() = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow

    /**
     * The rectangle is a JSON object quoted again as a string literal, which is the form
     * evaluateJavascript passes to its callback for a script that returns a string.
     */
    private fun rect() = JSONObject.quote("""{"left":5,"top":10,"width":30,"height":20}""")

    /**
     * Each entry in dart().sent pairs a method name with its arguments. The list is read under its
     * own lock, and only the entries sent under method are kept, in order.
     */
    private fun sent(method: String) = synchronized(dart().sent) { dart().sent.filter { it.first == method } }

    @Test
    fun opensTheSavedPageFromTheServer() {
        val reader = open(twoChapters(), Locator("OEBPS/chapter2.xhtml", "application/xhtml+xml"))
        assertEquals(1, reader.resourcePager.currentItem)
        val url = shadowOf(page(reader)!!.webView).lastLoadedUrl
        assertTrue(url, url.startsWith("http://127.0.0.1:") && url.endsWith("/OEBPS/chapter2.xhtml"))
        assertTrue(URL(url).readText().contains("This is the text of chapter 2."))
    }

    @Test
    fun opensTheFirstPageWithoutSavedLocator() {
        val reader = open(twoChapters())
        assertEquals(0, reader.resourcePager.currentItem)
        assertTrue(shadowOf(page(reader)!!.webView).lastLoadedUrl.endsWith("/OEBPS/chapter1.xhtml"))
    }

    @Test
    fun turningToTheLastPageSavesProgressionAndSendsReadEnd() {
        val reader = open(twoChapters())
        reader.resourcePager.currentItem = 1
        waitFor { sent("method_credits_read").isNotEmpty() && sent("method_read_percent").isNotEmpty() }
        assertEquals(mapOf("book_id" to reader.fbookid), sent("method_credits_read").single().second)
        assertEquals(mapOf("book_id" to reader.fbookid, "read_percent" to "100"), sent("method_read_percent").single().second)
        // fbookid is a string while the DAO takes a Long. The stored progression is Locator JSON,
        // parsed back to check href and a total progression of 1.0.
        val saved = Locator.fromJSON(JSONObject(runBlocking { dao().get(reader.fbookid.toLong()) }!!.progression!!))!!
        assertEquals("OEBPS/chapter2.xhtml", saved.href)
        assertEquals(1.0, saved.locations.totalProgression!!, 0.0)
    }

    @Test
    fun pageTurnOnOnePageBookReportsTheWholeBook() {
        val reader = open(oneChapter())
        // With one chapter the pager is already on index 0 and cannot move, so onPageSelected is
        // called directly to act out a page turn.
        reader.onPageSelected(0)
        waitFor { synchronized(events) { "${reader.fbookid}-readend-" in events } }
        assertTrue(synchronized(events) { "${reader.fbookid}-readpercent-100" in events })
    }

    @Test
    fun drmItemShownOnlyForDrmExtra() {
        val drm = open(twoChapters(), drm = true)
        // menuDrm stays null until the options menu is built, so the test waits for it before
        // reading visibility.
        waitFor { drm.menuDrm?.isVisible == true }
        val plain = open(twoChapters())
        waitFor { plain.menuDrm != null }
        assertFalse(plain.menuDrm!!.isVisible)
    }

    @Test
    fun bookmarkIsAddedThenFoundOnItsPage() {
        val reader = open(twoChapters(), Locator("OEBPS/chapter2.xhtml", "application/xhtml+xml"))
        // The first press adds a bookmark. The second press on the same page finds that bookmark
        // instead, and its toast names page 2 for pager index 1.
        shadowOf(reader).clickMenuItem(R.id.bookmark)
        waitFor { ShadowToast.getTextOfLatestToast() == "添加书签成功" }
        shadowOf(reader).clickMenuItem(R.id.bookmark)
        waitFor { ShadowToast.getTextOfLatestToast() == "书签在 2页" }
    }

    @Test
    fun highlightColourSavesTheSelection() {
        val reader = open(twoChapters())
        // The highlight action makes the reader evaluate two scripts: the first is answered with
        // the selection's rectangle and the second with its text. The colour popup is used only
        // after both answers.
        select(reader).menu.performIdentifierAction(R.id.reader_highlight, 0)
        answer(reader, rect())
        answer(reader, JSONObject.quote("chapter 1"))
        popup().contentView.findViewById<View>(R.id.red)!!.performClick()
        val flow = dao().getHighlightsForBook(reader.fbookid.toLong())
        // The Room flow is read again until the saved row appears, and single() then checks that
        // exactly one highlight was stored.
        waitFor { runBlocking { flow.first() }.isNotEmpty() }
        val highlight = runBlocking { flow.first() }.single()
        assertEquals("chapter 1", highlight.text)
        assertEquals("OEBPS/chapter1.xhtml", highlight.href)
        assertEquals(android.graphics.Color.rgb(247, 124, 124), highlight.tint)
    }

    @Test
    fun translateShowsTheDefinitionOrTheFailure() {
        // Port 0 lets the server take any free port, and the system property then points the
        // word-search library at it.
        val server = DictionaryServer(0, File("stubs/dictionary-data.json")).apply { start() }
        System.setProperty("wordsearch.server", "http://127.0.0.1:${server.port}")
        try {
            val reader = open(twoChapters())
            for ((word, shown) in listOf("你好" to "见面时的招呼语", "无此词" to "SDK数据解析失败")) {
                val selection = Selection()
                select(reader, selection).menu.performIdentifierAction(R.id.reader_translate, 0)
                answer(reader, rect())
                answer(reader, JSONObject.quote(word))
                waitFor { selection.finished }
                val text = popup().contentView.findViewById<TextView>(R.id.translated)!!.text.toString()
                assertTrue(text, text.contains(shown))
            }
        } finally {
            System.clearProperty("wordsearch.server")
            server.stop()
        }
    }

    @Test
    fun shareOpensThePosterAndSendsShare() {
        val reader = open(twoChapters())
        select(reader).menu.performIdentifierAction(R.id.reader_share, 0)
        val poster = shadowOf(reader).nextStartedActivity
        assertEquals(PosterActivity::class.java.name, poster.component!!.className)
        assertEquals(reader.fbookid, poster.getStringExtra("fbookid"))
        waitFor { synchronized(events) { "${reader.fbookid}-share-" in events } }
    }

    private fun View.editText(): EditText? =
        this as? EditText ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).editText() } }

    @Test
    fun searchListsHitsAndTurnsToTheChosenOne() {
        val reader = open(twoChapters())
        shadowOf(reader).clickMenuItem(R.id.search)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.window!!.decorView.editText()!!.setText("Chapter 2")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val list = reader.binding.searchListView
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals("Chapter 2", reader.getSharedPreferences("search", 0).getString("term", null))
        assertEquals(21, list.adapter!!.itemCount)
        waitFor { list.findViewHolderForAdapterPosition(1) != null }
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitFor { reader.resourcePager.currentItem == 1 && page(reader) != null }
        val script = shadowOf(page(reader)!!.webView).lastEvaluatedJavascript
        // After turning to the hit's chapter, the reader marks the hit by evaluating markSearch
        // with the term and the chapter's href and media type.
        assertEquals("markSearch('Chapter 2', null, 'OEBPS/chapter2.xhtml', 'application/xhtml+xml', '', '1')", script)
    }
}
