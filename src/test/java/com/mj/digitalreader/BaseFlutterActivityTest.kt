/*
 * Robolectric tests of the launcher activity's Flutter bridge. Each test starts the app, delivers
 * calls on the process or upgrade channel, and checks replies, calls sent back to Flutter, toasts,
 * started activities and saved books. call() returns the answers its Reply collected, sent()
 * snapshots the calls the app made, and arg() reads one argument of one of them by index.
 * Background work is awaited with waitFor, and After stops the app so the server and database do
 * not carry into the next test.
 */
package com.mj.digitalreader

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import com.mj.digitalreader.aflutter.BaseFlutterActivity
import com.mj.digitalreader.db.BookDatabase
import com.mj.digitalreader.domain.model.Book
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import io.flutter.embedding.engine.FlutterEngineCache
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.readium.r2.lcp.license.somethingHappened
import org.readium.r2.shared.publication.Locator
import org.readium.r2.streamer.Streamer
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BaseFlutterActivityTest {

    private lateinit var activity: BaseFlutterActivity
    private val app get() = ZApplication.mApp
    /**
     * Looked up on each use rather than stored, because stopApp closes the database and clears its
     * instance between tests.
     */
    private val dao get() = BookDatabase.getDatabase(app).booksDao()

    @Before
    fun start() {
        activity = startApp()
    }

    @After
    fun stop() = stopApp(activity)

    /**
     * Wraps the pairs in a map and returns Reply's live answer list.
     */
    private fun call(method: String, vararg args: Pair<String, Any>, channel: String = PROCESS) =
        Reply().also { dart().deliver(channel, method, mapOf(*args), it) }.answers

    /**
     * Copies inside a block synchronized on the list, so the snapshot is taken whole while
     * background work may be adding to it.
     */
    private fun sent() = synchronized(dart().sent) { dart().sent.toList() }

    private fun arg(index: Int, key: String) = (sent()[index].second as Map<*, *>)[key]

    private fun startedActivity(): Intent {
        var intent: Intent? = null
        // Pumps the looper until an activity start is recorded and keeps that intent; fails with
        // "timed out" after 10 seconds.
        waitFor { shadowOf(activity).nextStartedActivity.also { intent = it } != null }
        return intent!!
    }

    private fun readFromNetwork(bookId: String, file: File) =
        call("native_method_read_from_network", "book_id" to bookId, "lcpl_path" to file.path)

    @Test
    fun startWarmsTheCachedEngineAndServesTheLibrary() {
        val engine = FlutterEngineCache.getInstance().get("mj_engine")!!
        assertTrue(app.flutterEngine === engine && engine.dartExecutor.isExecutingDart)
        assertEquals("/splash", engine.navigationChannel.initialRoute)
        assertEquals(app.filesDir.path + "/", ZApplication.R2DIRECTORY)
        assertTrue(ZApplication.server.isAlive)
    }

    @Test
    fun setupTokenStoresBothTokens() {
        assertEquals(listOf(null), call("native_method_setup_token", "token_aat" to "A1", "token_uat" to "U1"))
        val prefs = app.getSharedPreferences("org.readium.r2.settings", 0)
        assertEquals("A1" to "U1", prefs.getString("aat", null) to prefs.getString("uat", null))
    }

    @Test
    fun readFromNetworkImportsSavesAndOpensTheBook() {
        readFromNetwork("b1", makeEpub(File(app.cacheDir, "download.epub")))
        val intent = startedActivity()
        // The third call sent carries the new row id as a string. The second carries the stored
        // file name, which, joined to R2DIRECTORY, must equal the book's href. The process state
        // goes 20 first and 30 last.
        val lid = (arg(2, "book_lid") as String).toLong()
        assertEquals(listOf("method_state", "method_update_book_name", "method_update_book_lid", "method_state"), sent().map { it.first })
        assertEquals(20 to 30, arg(0, "process_state") to arg(3, "process_state"))
        assertEquals("com.mj.digitalreader.bookdetail.EpubActivity", intent.component!!.className)
        assertEquals(lid, intent.getLongExtra("bookId", -1))
        val book = runBlocking { dao.get(lid) }!!
        assertEquals("Sample Book" to ZApplication.R2DIRECTORY + arg(1, "book_name"), book.title to book.href)
        // The cover is written asynchronously, so the test waits until its file has content.
        val cover = File(ZApplication.R2DIRECTORY + "covers/$lid.png")
        waitFor { cover.length() > 0 }
    }

    @Test
    fun readFromNetworkWithdrawsAFileThatIsNoPublicationAndShowsWhy() {
        // A text file fails parsing: the app sends state, name and then withdraw, toasts the
        // streamer's not-a-publication message and opens nothing.
        readFromNetwork("b2", File(app.cacheDir, "notes.txt").apply { writeText("no book") })
        waitFor { sent().any { it.first == "method_withdraw" } && ShadowToast.getTextOfLatestToast() != null }
        assertEquals(listOf("method_state", "method_update_book_name", "method_withdraw"), sent().map { it.first })
        assertEquals(Streamer.NOT_A_PUBLICATION, ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun readFromNetworkRefusesAnLcpLicence() {
        val lcpl = File(app.cacheDir, "book.lcpl")
        // A minimal licence document; the book is withdrawn right after the first state, before
        // any name is sent, and the toast mentions a licence.
        lcpl.writeText("""{"id":"l1","issued":"2020-01-01T00:00:00Z","provider":"p","encryption":{}}""")
        readFromNetwork("b3", lcpl)
        waitFor { sent().any { it.first == "method_withdraw" } && ShadowToast.getTextOfLatestToast() != null }
        assertEquals(listOf("method_state", "method_withdraw"), sent().map { it.first })
        assertTrue(ShadowToast.getTextOfLatestToast().contains("licence"))
    }

    @Test
    fun readFromAddedOpensTheSavedBookAtItsPosition() {
        val epub = makeEpub(File(ZApplication.R2DIRECTORY, "saved.epub"))
        // The saved progression is this locator as JSON; the intent must carry the row id as
        // bookId and an equal locator as its serializable extra.
        val locator = Locator("OEBPS/chapter2.xhtml", "application/xhtml+xml")
        val id = runBlocking {
            dao.insertBook(Book(href = epub.path, title = "Saved", identifier = "s", type = "application/epub+zip",
                progression = locator.toJSON().toString()))
        }
        call("native_method_read_from_added", "book_lid" to id.toString())
        val intent = startedActivity()
        assertEquals("com.mj.digitalreader.bookdetail.EpubActivity", intent.component!!.className)
        assertEquals(id to locator, intent.getLongExtra("bookId", -1) to intent.getSerializableExtra("locator"))
    }

    @Test
    fun readFromAddedSaysSoWhenTheBookFileIsGone() {
        // The row points to a file that was never created, so opening it must toast the
        // book-file-not-found text and start nothing.
        val id = runBlocking {
            dao.insertBook(Book(href = File(ZApplication.R2DIRECTORY, "gone.epub").path, title = "Gone", identifier = "g",
                type = "application/epub+zip"))
        }
        call("native_method_read_from_added", "book_lid" to id.toString())
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("找不到书籍文件", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun shareSendsTheImageToWeChat() {
        // Target "0" must select the timeline scene; the request is rebuilt from the intent extras
        // to check the scene and a non-empty thumbnail.
        val image = File(app.cacheDir, "poster.png").apply { writeBytes(coverPng()) }
        call("native_method_share", "share_image_path" to image.path, "share_image_to" to "0")
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("com.tencent.mm.plugin.base.stub.WXEntryActivity", intent.component!!.className)
        val req = SendMessageToWX.Req().apply { fromBundle(intent.extras) }
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene)
        assertTrue(req.message.thumbData.isNotEmpty())
    }

    @Test
    fun setPasswordStopServerAndClearCacheAreAnswered() {
        // Each of the three calls answers success with no value, giving one null apiece.
        val answers = call("native_method_set_password", "book_id" to "b", "password" to "p") +
            call("native_method_stop_server", "book_id" to "b") + call("native_method_clear_cache")
        assertEquals(listOf(null, null, null), answers)
    }

    @Test
    fun readerEventsReachFlutter() {
        // Two books, only the first with a saved progression of 0.42; events are
        // "<bookId>-<kind>-<value>" strings pushed on the shared subject.
        val read = runBlocking { dao.insertBook(Book(href = "a", title = "A", identifier = "a", type = "epub")) }
        val unread = runBlocking { dao.insertBook(Book(href = "b", title = "B", identifier = "b", type = "epub")) }
        val locator = Locator("c.xhtml", "application/xhtml+xml", locations = Locator.Locations(totalProgression = 0.42))
        runBlocking { dao.saveProgression(locator.toJSON().toString(), read) }
        // Downloading sends 55 as an Int, readend and share send only the id, and readpercent
        // sends the stored progression as a whole-percent string: 0.42 gives "42" and no
        // progression gives "0". A set is compared, so order is not checked.
        listOf("b7-downloading-55", "b7-readend-", "b7-share-", "$read-readpercent-", "$unread-readpercent-")
            .forEach { somethingHappened.onNext(it) }
        waitFor { sent().size == 5 }
        assertEquals(setOf(
            "method_download_percent" to mapOf("book_id" to "b7", "download_percent" to 55),
            "method_credits_read" to mapOf("book_id" to "b7"),
            "method_credits_share" to mapOf("book_id" to "b7"),
            "method_read_percent" to mapOf("book_id" to "$read", "read_percent" to "42"),
            "method_read_percent" to mapOf("book_id" to "$unread", "read_percent" to "0")
        ), sent().toSet())
    }

    @Test
    fun aDestroyedActivityNoLongerPassesEventsOn() {
        // A second activity is created and destroyed; one event then yields exactly one message,
        // so the destroyed activity sent nothing while the running one still did.
        Robolectric.buildActivity(BaseFlutterActivity::class.java).setup().destroy()
        somethingHappened.onNext("b8-share-")
        waitFor { sent().isNotEmpty() }
        assertEquals(listOf("method_credits_share" to mapOf("book_id" to "b8")), sent())
    }

    @Test
    fun upgradeChannelAnswersPathAppInfoAndNotImplemented() {
        // getApkDownloadPath answers the external files directory, getAppInfo a map with the
        // package name and versions, and checkUpdate is not implemented.
        assertEquals(listOf(activity.getExternalFilesDir("")!!.absolutePath), call("getApkDownloadPath", channel = UPGRADE))
        val info = call("getAppInfo", channel = UPGRADE).single() as Map<*, *>
        assertEquals("com.mj.digitalreader", info["packageName"])
        assertTrue(info["versionName"] != null && info["versionCode"] != null)
        assertEquals(listOf(NOT_IMPLEMENTED), call("checkUpdate", channel = UPGRADE))
    }

    @Test
    fun installOpensAnExistingApkAndIgnoresAMissingOne() {
        // A missing APK starts nothing; an existing one starts ACTION_VIEW with the
        // package-archive type through a content URI.
        call("install", "path" to File(app.cacheDir, "missing.apk").path, channel = UPGRADE)
        assertNull(shadowOf(activity).nextStartedActivity)
        val apk = File(activity.getExternalFilesDir(""), "app.apk").apply { writeText("apk") }
        call("install", "path" to apk.path, channel = UPGRADE)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "application/vnd.android.package-archive", intent.action to intent.type)
        assertEquals("content", intent.data!!.scheme)
    }

    @Test
    fun toMarketOpensTheStoreOrSaysThereIsNone() {
        // With activity checking on, an unresolvable market intent makes toMarket toast that no
        // app store is installed; once a resolver is registered, the started intent carries the
        // market URI.
        shadowOf(app).checkActivities(true)
        activity.toMarket(activity)
        assertEquals("您的手机没有安装应用商店", ShadowToast.getTextOfLatestToast())
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.mj.digitalreader"))
        val store = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "store"; name = "Store" } }
        shadowOf(app.packageManager).addResolveInfoForIntent(market, store)
        activity.toMarket(activity)
        assertEquals(market.data, shadowOf(activity).nextStartedActivity.data)
    }
}
