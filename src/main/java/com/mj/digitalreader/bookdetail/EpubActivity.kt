/*
 * Shows a publication as a ViewPager with one page per reading-order resource, each loaded from
 * the base URL passed in the intent. Each page change saves a progression Locator for the book
 * through BooksDao, and reaching the last resource emits a read-end event. The menu adds bookmarks
 * and a full-text search whose hits open the matching page. Text selections get highlight,
 * translate and share actions, and highlight and translate results show in popups placed under the
 * selection. All coroutines run on the activity's MainScope, which onDestroy cancels.
 */
package com.mj.digitalreader.bookdetail

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.ActionMode
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.PopupWindow
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.mj.digitalreader.R
import com.mj.digitalreader.databinding.ActivityEpubBinding
import com.mj.digitalreader.databinding.ItemRecycleSearchBinding
import com.mj.digitalreader.databinding.ViewActionModeBinding
import com.mj.digitalreader.databinding.ViewActionTranslationBinding
import com.mj.digitalreader.db.BookDatabase
import com.mj.digitalreader.domain.model.Bookmark
import com.mj.digitalreader.domain.model.Highlight
import com.mj.digitalreader.hydcd.HanYuDaCiDian
import com.torrenix.wordsearchlib.search.WordSearchCallback
import com.torrenix.wordsearchlib.search.WordSearchContentBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONTokener
import org.readium.r2.lcp.license.somethingHappened
import org.readium.r2.navigator.pager.R2EpubPageFragment
import org.readium.r2.navigator.pager.R2PagerAdapter
import org.readium.r2.navigator.pager.R2ViewPager
import org.readium.r2.shared.publication.Locator
import org.readium.r2.shared.publication.Publication
import java.net.URL

/**
 * Reads a publication served by the local server: one page per reading-order resource.
 * Started by ReaderContract with the extras "publication", "bookId", "locator", "url" and "mediaType".
 */
class EpubActivity : AppCompatActivity(), CoroutineScope by MainScope(), ViewPager.OnPageChangeListener {

    lateinit var binding: ActivityEpubBinding
    lateinit var resourcePager: R2ViewPager
    lateinit var publication: Publication
    lateinit var fbookid: String
    var menuDrm: MenuItem? = null

    /**
     * Row id of the book in the database. It stays -1 when the intent carries none, and it is the
     * key for progression, bookmarks and highlights.
     */
    private var bookId: Long = -1
    /**
     * Page URLs, one per reading-order resource and in the same order, so a pager position is also
     * an index into readingOrder.
     */
    private lateinit var resources: List<String>
    /**
     * The private preferences file "search", which keeps the last search term under the key
     * "term".
     */
    private lateinit var searchStorage: SharedPreferences
    private val booksDao by lazy { BookDatabase.getDatabase(this).booksDao() }
    /**
     * The text-selection action mode while it is open, so the highlight popup can end the
     * selection; null otherwise.
     */
    private var actionMode: ActionMode? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEpubBinding.inflate(layoutInflater)
        setContentView(binding.root)
        resourcePager = binding.resourcePager

        // The "publication" extra is required: the cast throws when it is absent.
        publication = intent.getSerializableExtra("publication") as Publication
        bookId = intent.getLongExtra("bookId", -1)
        fbookid = bookId.toString()
        searchStorage = getSharedPreferences("search", Context.MODE_PRIVATE)
        title = publication.metadata.title

        // Each resource is served at the publication's base URL followed by its href.
        val url = intent.getStringExtra("url") ?: ""
        // Trimming both sides means exactly one slash joins base and href, whether or not the base
        // ends with one or the href starts with one.
        resources = publication.readingOrder.map { url.trimEnd('/') + "/" + it.href.trimStart('/') }
        resourcePager.adapter = R2PagerAdapter(supportFragmentManager, resources)

        // Opens at the saved locator's resource, or at the first one when there is none.
        val locator = intent.getSerializableExtra("locator") as? Locator
        // indexOfFirst gives -1 when there is no locator or no resource with its href, and
        // coerceAtLeast turns that into the first page.
        resourcePager.currentItem = publication.readingOrder.indexOfFirst { it.href == locator?.href }.coerceAtLeast(0)
        // Registered after the starting page is set, so opening the book does not fire
        // onPageSelected for that page.
        resourcePager.addOnPageChangeListener(this)

        binding.searchListView.layoutManager = LinearLayoutManager(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the MainScope, which ends any progression save, search or insert still running
        // for this screen.
        cancel()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    /**
     * position is 0-based, while the report gets it 1-based: the third of ten resources passes 3
     * and 10.
     */
    override fun onPageSelected(position: Int) {
        val count = publication.readingOrder.size
        val locator = locatorOf(position)
        launch {
            // Saved first: the read percent is read back from the saved progression.
            booksDao.saveProgression(locator.toJSON().toString(), bookId)
            reportReadPercent(this@EpubActivity, position + 1, count)
            // Only the last resource sends the event, as the string "<bookId>-readend-" through
            // somethingHappened.
            if (position == count - 1) {
                somethingHappened.onNext("$fbookid-readend-")
            }
        }
    }

    // The start of a resource; reaching the last one is the whole publication read.
    private fun locatorOf(position: Int): Locator {
        // progression is always 0.0, the start of the resource. position is 1-based, and
        // totalProgression is position+1 over the resource count, so with four resources the first
        // gives 0.25 and the last gives 1.0.
        val resource = publication.readingOrder[position]
        return Locator(
            href = resource.href,
            type = resource.typeLink ?: "",
            title = resource.title,
            locations = Locator.Locations(
                progression = 0.0,
                position = position + 1,
                totalProgression = (position + 1).toDouble() / publication.readingOrder.size
            )
        )
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_epub, menu)
        menuDrm = menu.findItem(R.id.drm)
        // Posted to the root view, so DrmMenuRunnable runs after onCreateOptionsMenu returns, with
        // menuDrm already set.
        binding.root.post(DrmMenuRunnable(this))
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.bookmark -> {
                addBookmark()
                true
            }
            R.id.search -> {
                askSearchTerm()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun addBookmark() {
        // The page is read when the item is tapped, so a page change before the bookmarks arrive
        // does not move the bookmark.
        val index = resourcePager.currentItem
        val bookmarks = booksDao.getBookmarksForBook(bookId)
        bookmarks.observe(this, object : Observer<List<Bookmark>> {
            override fun onChanged(value: List<Bookmark>) {
                // The observer removes itself on the first list it gets. Each tap therefore checks
                // and inserts at most once, even though the LiveData emits again after the insert.
                bookmarks.removeObserver(this)
                // A resource keeps at most one bookmark: an existing one is only reported, with
                // its 1-based number, so resource index 4 shows 5.
                val bookmark = value.firstOrNull { it.resourceIndex == index.toLong() }
                if (bookmark != null) {
                    showBookmarkToast(this@EpubActivity, bookmark.resourceIndex + 1)
                    return
                }
                val resource = publication.readingOrder[index]
                launch {
                    booksDao.insertBookmark(
                        Bookmark(
                            creation = System.currentTimeMillis(),
                            bookId = bookId,
                            publicationId = publication.metadata.identifier ?: "",
                            resourceIndex = index.toLong(),
                            resourceHref = resource.href,
                            resourceType = resource.typeLink ?: "",
                            resourceTitle = resource.title ?: "",
                            location = locatorOf(index).locations.toJSON().toString(),
                            locatorText = "{}"
                        )
                    )
                    showBookmarkToast(this@EpubActivity, null)
                }
            }
        })
    }

    private fun askSearchTerm() {
        val input = EditText(this)
        // Prefilled with the last searched term, or empty the first time.
        input.setText(searchStorage.getString("term", ""))
        AlertDialog.Builder(this)
            .setTitle(R.string.reader_search)
            .setView(input)
            .setPositiveButton(R.string.reader_search) { _, _ -> search(input.text.toString().trim()) }
            .setNegativeButton(R.string.reader_cancel, null)
            .show()
    }

    private fun search(term: String) {
        // A blank term does nothing and leaves the stored term unchanged; askSearchTerm trims the
        // input, so whitespace alone also counts as blank.
        if (term.isEmpty()) {
            return
        }
        searchStorage.edit().putString("term", term).apply()
        launch {
            // Each resource is downloaded in reading order on the IO dispatcher. One that fails to
            // load counts as empty text and gives no hits, and the hits stay in resource order.
            val hits = withContext(Dispatchers.IO) {
                resources.flatMapIndexed { index, url ->
                    findHits(index, runCatching { URL(url).readText() }.getOrDefault(""), term)
                }
            }
            // Back on the main thread, the results replace the previous list; an empty result
            // still opens the overlay.
            binding.searchListView.adapter = SearchAdapter(hits)
            binding.searchOverlay.visibility = View.VISIBLE
        }
    }

    // index counts the term's matches within its resource, as markSearch takes it.
    private class SearchHit(val resourceIndex: Int, val index: Int, val text: String)

    private fun findHits(resourceIndex: Int, html: String, term: String): List<SearchHit> {
        /**
         * The head element is removed first so that title and style text cannot match. (?s) lets
         * .*? span lines, and the lazy match stops at the first </head>.
         */
        val body = html.replace(Regex("(?s)<head[\\s>].*?</head>"), "")
        val text = HtmlCompat.fromHtml(body, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
        /**
         * Regex.escape makes the term literal, so "a.b" matches only that text, and matching
         * ignores case. i counts the hits within this resource from 0.
         */
        return Regex(Regex.escape(term), RegexOption.IGNORE_CASE).findAll(text).mapIndexed { i, match ->
            val from = (match.range.first - 20).coerceAtLeast(0)
            val to = (match.range.last + 21).coerceAtMost(text.length)
            SearchHit(resourceIndex, i, text.substring(from, to).replace(Regex("\\s+"), " ").trim())
        }.toList()
    }

    private inner class SearchAdapter(private val hits: List<SearchHit>) : RecyclerView.Adapter<SearchAdapter.Holder>() {

        inner class Holder(val row: ItemRecycleSearchBinding) : RecyclerView.ViewHolder(row.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ItemRecycleSearchBinding.inflate(layoutInflater, parent, false))

        override fun getItemCount() = hits.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val hit = hits[position]
            holder.row.text.text = hit.text
            holder.row.root.setOnClickListener {
                binding.searchOverlay.visibility = View.GONE
                resourcePager.currentItem = hit.resourceIndex
                // Posted after the page change, so SearchHighlightRunnable runs once the pager has
                // handled the new current item; it gets the hit's index within that resource.
                resourcePager.post(SearchHighlightRunnable(searchStorage, hit.index, this@EpubActivity))
            }
        }
    }

    override fun onBackPressed() {
        // Back closes an open search overlay first; only a second press leaves the screen.
        if (binding.searchOverlay.visibility == View.VISIBLE) {
            binding.searchOverlay.visibility = View.GONE
        } else {
            super.onBackPressed()
        }
    }

    override fun onActionModeStarted(mode: ActionMode) {
        super.onActionModeStarted(mode)
        actionMode = mode
        // Three actions are added to the selection menu each time a mode starts, and each listener
        // gets the activity and that mode.
        mode.menu.add(Menu.NONE, R.id.reader_highlight, Menu.NONE, R.string.reader_highlight)
            .setOnMenuItemClickListener(HighlightMenuItemListener(this, mode))
        mode.menu.add(Menu.NONE, R.id.reader_translate, Menu.NONE, R.string.reader_translate)
            .setOnMenuItemClickListener(TranslationMenuItemListener(this, mode))
        mode.menu.add(Menu.NONE, R.id.reader_share, Menu.NONE, R.string.reader_share)
            .setOnMenuItemClickListener(ShareMenuItemListener(this, mode))
    }

    override fun onActionModeFinished(mode: ActionMode) {
        super.onActionModeFinished(mode)
        actionMode = null
    }

    private fun currentPageFragment(): R2EpubPageFragment? {
        val adapter = resourcePager.adapter as R2PagerAdapter
        // The adapter keeps its fragments keyed by item id; a page not yet created, or one that is
        // not an R2EpubPageFragment, gives null.
        return adapter.mFragments.get(adapter.getItemId(resourcePager.currentItem)) as? R2EpubPageFragment
    }

    // The page's WebView hands the selection back as a JSON string literal.
    private fun readSelection(callback: (String) -> Unit) {
        // With no current fragment or WebView, the callback is never called. The JavaScript result
        // is a JSON literal, so "\"word\"" becomes word; a non-string, null or unparsable result
        // gives "".
        currentPageFragment()?.webView?.runJavaScript("window.getSelection().toString()") { result ->
            callback(runCatching { JSONTokener(result).nextValue() as? String }.getOrNull() ?: "")
        }
    }

    // position is in page coordinates; without one the popup is centred.
    private fun showPopup(window: PopupWindow, position: Rect?) {
        if (position == null) {
            window.showAtLocation(binding.root, Gravity.CENTER, 0, 0)
            return
        }
        // The rect is relative to the pager, so the pager's screen origin is added. A pager at (0,
        // 200) and a rect with left 40 and bottom 300 put the popup's corner at (40, 500), just
        // below the selection.
        val origin = IntArray(2)
        resourcePager.getLocationOnScreen(origin)
        window.showAtLocation(binding.root, Gravity.NO_GRAVITY, origin[0] + position.left, origin[1] + position.bottom)
    }

    fun showHighlightPopup(position: Rect?) {
        val view = ViewActionModeBinding.inflate(layoutInflater)
        val window = PopupWindow(view.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        var selectedText = ""
        // The selection is read asynchronously, so the callback fills in selectedText some time
        // after this call returns.
        readSelection { selectedText = it }
        val tints = mapOf(
            view.red to Color.rgb(247, 124, 124),
            view.green to Color.rgb(173, 247, 123),
            view.blue to Color.rgb(124, 198, 247),
            view.yellow to Color.rgb(249, 239, 125),
            view.purple to Color.rgb(182, 153, 255)
        )
        // Each colour button saves a highlight in its tint, closes the popup and ends the
        // selection mode if one is open.
        for ((button, tint) in tints) {
            button.setOnClickListener {
                saveHighlight(tint, selectedText)
                window.dismiss()
                actionMode?.finish()
            }
        }
        showPopup(window, position)
    }

    private fun saveHighlight(tint: Int, text: String) {
        val index = resourcePager.currentItem
        val resource = publication.readingOrder[index]
        // The highlight records the current resource's start location from locatorOf, not where
        // the selection sits in it; only text holds the selected words.
        val locations = locatorOf(index).locations
        val highlight = Highlight(
            creation = System.currentTimeMillis(),
            bookId = bookId,
            style = Highlight.Style.HIGHLIGHT,
            tint = tint,
            href = resource.href,
            type = resource.typeLink ?: "",
            title = resource.title ?: "",
            totalProgression = locations.totalProgression ?: 0.0,
            locations = locations.toJSON().toString(),
            text = text,
            annotation = ""
        )
        // The insert is not awaited, and it ends if the activity's scope is cancelled first.
        launch {
            booksDao.insertHighlight(highlight)
        }
    }

    fun showTranslation(position: Rect?, callback: () -> Unit) {
        // The selected text is looked up through HanYuDaCiDian. Success shows docXml and docSource
        // separated by a line break, failure shows the message, and callback runs after the popup
        // in either case.
        readSelection { text ->
            HanYuDaCiDian.GetWordContentHttp(this, text, object : WordSearchCallback {
                override fun onSuccess(content: WordSearchContentBean) {
                    showDefinition(position, "${content.docXml}<br/>${content.docSource}")
                    callback()
                }

                override fun onFailed(code: Int, message: String) {
                    showDefinition(position, message)
                    callback()
                }
            })
        }
    }

    private fun showDefinition(position: Rect?, html: String) {
        val view = ViewActionTranslationBinding.inflate(layoutInflater)
        // The reply is HTML and is shown as styled text rather than as raw markup.
        view.translated.text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
        val window = PopupWindow(view.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        showPopup(window, position)
    }
}
