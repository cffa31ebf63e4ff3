/*
 * Opens an LCP-protected EPUB for a Flutter-hosted reader and reports each step back to Dart.
 * initialServer must run first, because it sets the lateinit server, lcpService and channel: it
 * binds a local Readium server on a free port and attaches a MethodChannel from the cached engine.
 * For a .lcpl file, readFromNetwork fulfils the license into a local EPUB and then parses it; for
 * an existing EPUB, readFromAdded parses it directly. Both paths then fetch the license into the
 * DRM object, register the publication with the server and start EpubActivity. When LCP needs a
 * passphrase, requestPassphrase stores the license and callback and asks Flutter; setPassword
 * later routes the answer through authenticationCallbacks.
 */
package com.mj.digitalreader.aflutter

import android.app.Activity
import android.content.SharedPreferences
import android.net.Uri
import com.mcxiaoke.koi.ext.fileExtension
import com.mj.digitalreader.bookdetail.EpubActivity
import com.mj.digitalreader.common.Book
import com.mj.digitalreader.common.BooksDatabase
import com.mj.digitalreader.drm.DRMFulfilledPublication
import com.mj.digitalreader.drm.DRMLibraryService
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodChannel
import java.io.File
import java.io.IOException
import java.net.ServerSocket
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import org.jetbrains.anko.startActivity
import org.readium.r2.lcp.publik.LCPAuthenticatedLicense
import org.readium.r2.lcp.publik.LCPAuthenticating
import org.readium.r2.lcp.publik.LCPAuthenticationDelegate
import org.readium.r2.lcp.publik.LCPAuthenticationReason
import org.readium.r2.lcp.publik.LCPService
import org.readium.r2.lcp.publik.R2MakeLCPService
import org.readium.r2.shared.Injectable
import org.readium.r2.shared.Publication
import org.readium.r2.shared.drm.DRM
import org.readium.r2.shared.drm.DRMLicense
import org.readium.r2.streamer.parser.PubBox
import org.readium.r2.streamer.parser.epub.EpubParser
import org.readium.r2.streamer.server.Server
import timber.log.Timber

/**
 * fBookId must contain an underscore, with a number after the first one, because later code takes
 * split("_")[1] and parses it as a Long. For example, "user_42" gives 42.
 */
class ProcessEpub(activity: Activity, fBookId: String, fold: String, private val preferences: SharedPreferences) :
    DRMLibraryService, LCPAuthenticating, LCPAuthenticationDelegate {
    /**
     * Assigned in initialServer. fulfill and loadPublication use it, so they throw if
     * initialServer has not run.
     */
    lateinit var lcpService: LCPService
    /**
     * Work is launched here on IO. callFlutter switches to Main only for the channel call.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    private lateinit var channel: MethodChannel
    private var fBookId = ""
    private lateinit var server: Server
    private var localPort = 0
    /**
     * Keys are license document ids. authenticate and didCancelAuthentication remove the entry
     * before calling it, so each stored callback runs at most once.
     */
    internal var authenticationCallbacks: MutableMap<String, (String?) -> Unit> = mutableMapOf()
    /**
     * license and the completion below hold the most recent passphrase request. setPassword reads
     * both, so calling it before requestPassphrase throws UninitializedPropertyAccessException.
     */
    private lateinit var license: LCPAuthenticatedLicense
    private lateinit var completion: (String?) -> Unit
    var at: Activity = activity
    private var rootDir = ""

    init {
        at = activity
        rootDir = fold
        // The constructor parameter shadows the property, so the `this.` qualifier is needed to
        // set the field.
        this.fBookId = fBookId
    }

    fun getBookId(): String = fBookId

    /**
     * Returns this so the call can be chained onto construction.
     */
    fun initialServer(): ProcessEpub {
        // Pick a free local port for the publication server
        val s = ServerSocket(0)
        s.localPort
        // Binding port 0 lets the OS choose a free port. Java's ServerSocket still reports the
        // bound port after close, so the number can be read after releasing it for Server to bind.
        s.close()
        localPort = s.localPort
        server = Server(localPort)
        startServer()
        lcpService = R2MakeLCPService(at)

        // If no engine is cached under this key, the cast of null fails with an exception and the
        // channel is never set.
        val engine = FlutterEngineCache.getInstance().get("mj_engine") as FlutterEngine
        channel = MethodChannel(engine.dartExecutor, "mj/channel/process")
        return this
    }

    /**
     * Does nothing if the server is already running. A failed start is only logged, and in that
     * case no assets are loaded, so isServerAlive stays false.
     */
    fun startServer() {
        if (!server.isAlive) {
            try {
                server.start()
            } catch (e: IOException) {
                Timber.e(e)
            }

            // Readium CSS, scripts, fonts and the search and highlight injectables are registered
            // only after a successful start. A later restart loads them again.
            if (server.isAlive) {
                server.loadReadiumCSSResources(at.assets)
                server.loadR2ScriptResources(at.assets)
                server.loadR2FontResources(at.assets, at.applicationContext)
                server.loadCustomResource(at.assets.open("Search/mark.js"), "mark.js", Injectable.Script)
                server.loadCustomResource(at.assets.open("Search/search.js"), "search.js", Injectable.Script)
                server.loadCustomResource(at.assets.open("Search/mark.css"), "mark.css", Injectable.Style)
                server.loadCustomResource(
                    at.assets.open("scripts/crypto-sha256.js"),
                    "crypto-sha256.js",
                    Injectable.Script
                )
                server.loadCustomResource(at.assets.open("scripts/highlight.js"), "highlight.js", Injectable.Script)
            }
        }
    }

    fun stopServer() {
        // The isInitialized check lets this run before initialServer without touching the lateinit
        // field.
        if (this::server.isInitialized) {
            if (server.isAlive) {
                server.stop()
            }
        }
    }

    /**
     * Reports false both when the server was never created and when it has stopped.
     */
    fun isServerAlive(): Boolean {
        return if (this::server.isInitialized) {
            server.isAlive
        } else {
            false
        }
    }

    /**
     * Makes sure a database row exists for the book. The key is the text after the first
     * underscore of fBookId, so "user_42" gives "42". The placeholder row has id -1, empty text
     * fields and an empty JSON locator. This runs asynchronously, so it is not ordered before the
     * parsing that follows.
     */
    private fun bookLocator() {
        scope.launch(Dispatchers.IO) {
            val bId = fBookId.split("_")[1]
            val books = BooksDatabase(at)
            // An empty result from has() means no row exists yet for this hash.
            if (books.books.has(bId).isEmpty()) {
                val book = Book(
                    id = -1,
                    title = "",
                    href = "",
                    author = "",
                    hash = bId,
                    cover = null,
                    locator = "{}",
                    type = Publication.EXTENSION.EPUB
                )
                books.books.insert(book, false)
            }
        }
    }

    /**
     * Reports process_state 20 before fulfilment starts. Any exception that reaches this catch is
     * reported to Flutter as method_withdraw.
     */
    fun readFromNetwork(lcplPath: String) {
        bookLocator()
        scope.launch {
            try {
                val map = mapOf("book_id" to fBookId, "process_state" to 20)
                callFlutter("method_state", map)
                parseIntentLcpl(lcplPath)
            } catch (e: Exception) {
                val map = mapOf("book_id" to fBookId)
                callFlutter("method_withdraw", map)
            }
        }
    }

    /**
     * Unlike readFromNetwork, this parses on the calling thread. If the parse gives a null
     * container or publication, or the container has no DRM, nothing is served and nothing is
     * reported to Flutter.
     */
    fun readFromAdded(epubPath: String) {
        bookLocator()
        try {
            val downloadedFile = File(epubPath)

            val parser = EpubParser()
            val pubBox = parser.parse(epubPath)

            val container = pubBox?.container
            val pub = pubBox?.publication

            if (pubBox != null && container != null && pub != null) {
                // fillEncryption returns an updated container and publication. Both replace the
                // originals in pubBox before the box is served.
                val (container_, publication_) = parser.fillEncryption(container, pub, container.drm)
                pubBox.container = container_
                pubBox.publication = publication_

                val drm = pubBox.container.drm

                drm?.let {
                    loadPublication(downloadedFile.absolutePath, drm) { value ->
                        if (value !is Exception) {
                            // The port is saved before addEpub, keyed by the publication
                            // identifier.
                            prepareToServe(pubBox)
                            // The publication is served under "/" plus its file name, with the
                            // user-properties JSON under rootDir/styles.
                            server.addEpub(
                                pubBox.publication,
                                pubBox.container,
                                "/${downloadedFile.name}",
                                rootDir + "/styles/UserProperties.json"
                            )
                            // The reader is launched only while the server is running. Otherwise
                            // the book is served but no activity starts.
                            if (server.isAlive) {

                                val bId = fBookId.split("_")[1].toLong()
                                at.startActivity<EpubActivity>(
                                    "fbookid" to fBookId,
                                    "publicationPath" to rootDir + downloadedFile.name,
                                    "publicationFileName" to downloadedFile.name,
                                    "publication" to pubBox.publication,
                                    "bookId" to bId,
                                    "drm" to true
                                )
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            val map = mapOf("book_id" to fBookId)
            callFlutter("method_withdraw", map)
        }
    }

    /**
     * Reads the whole .lcpl file into memory and passes it to fulfill. The callback accepts three
     * results: an Exception, which is reported as a withdrawal; null, which is ignored; or a
     * DRMFulfilledPublication, which is parsed and served.
     */
    private fun parseIntentLcpl(lcplPath: String) {

        val downloadedFile = File(lcplPath)
        // The file is made readable before it is opened through the content resolver as a file
        // Uri.
        downloadedFile.setReadable(true)
        downloadedFile.setExecutable(true)
        val uri = Uri.fromFile(downloadedFile)
        uri?.let {
            val input = at.contentResolver.openInputStream(uri)
            input?.use {
                val byteData = it.readBytes()
                byteData?.let {
                    try {
                        fulfill(byteData) { value ->
                            run {
                                if (value is Exception) {
                                    val map = mapOf("book_id" to fBookId)
                                    callFlutter("method_withdraw", map)
                                } else {
                                    value?.let {
                                        try {
                                            // Any other result type fails this cast, and the inner
                                            // catch then reports method_withdraw.
                                            val pub = value as DRMFulfilledPublication
                                            val localPub = File(pub.localURL)

                                            val parser = EpubParser()

                                            // Flutter gets the downloaded file name, then
                                            // process_state 30, then download_percent 100, all
                                            // before parsing begins.
                                            val mapName = mapOf("book_id" to fBookId, "book_name" to localPub.name)
                                            callFlutter("method_update_book_name", mapName)

                                            val mapPSParse = mapOf("book_id" to fBookId, "process_state" to 30)
                                            callFlutter("method_state", mapPSParse)

                                            val mapProcess = mapOf("book_id" to fBookId, "download_percent" to 100)
                                            callFlutter("method_download_percent", mapProcess)

                                            // Parses the file that fulfilment wrote to localURL,
                                            // not the original .lcpl path.
                                            val pubBox = parser.parse(pub.localURL)

                                            val container = pubBox?.container
                                            val publication = pubBox?.publication

                                            if (pubBox != null && container != null && publication != null) {
                                                val (container_, publication_) = parser.fillEncryption(
                                                    container,
                                                    publication,
                                                    container.drm
                                                )
                                                pubBox.container = container_
                                                pubBox.publication = publication_
                                                prepareToServe(pubBox)

                                                // rootDir and the file name are joined with no
                                                // separator here.
                                                val publicationPath: String = rootDir + localPub.name

                                                val drm = pubBox.container.drm

                                                drm?.let {
                                                    // loadPublication gives back either the DRM object
                                                    // with its license set or an error. Only the first
                                                    // case registers the book with the server.
                                                    loadPublication(localPub.absolutePath, drm) { value ->
                                                        run {
                                                            if (value is Exception) {
                                                                val map = mapOf("book_id" to fBookId)
                                                                callFlutter("method_withdraw", map)
                                                                throw Exception("We should removoe this epub!")
                                                            } else {
                                                                server.addEpub(
                                                                    pubBox.publication,
                                                                    pubBox.container,
                                                                    "/${localPub.name}",
                                                                    rootDir + "/styles/UserProperties.json"
                                                                )
                                                                // process_state 30 is sent again once the server is
                                                                // confirmed running, just before the reader starts.
                                                                if (server.isAlive) {
                                                                    val mapStateParse =
                                                                        mapOf(
                                                                            "book_id" to fBookId,
                                                                            "process_state" to 30
                                                                        )
                                                                    callFlutter("method_state", mapStateParse)

                                                                    val bId = fBookId.split("_")[1].toLong()
                                                                    at.startActivity<EpubActivity>(
                                                                        "fbookid" to fBookId,
                                                                        "publicationPath" to publicationPath,
                                                                        "publicationFileName" to localPub.name,
                                                                        "publication" to pubBox.publication,
                                                                        "bookId" to bId,
                                                                        "drm" to true
                                                                    )
                                                                }
                                                            }
                                                        }
                                                    }
                                                } ?: println()
                                            }
                                        } catch (e: Exception) {
                                            val map = mapOf("book_id" to fBookId)
                                            callFlutter("method_withdraw", map)
                                        }
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        val map = mapOf("book_id" to fBookId)
                        callFlutter("method_withdraw", map)
                    }
                }
            }
        }
    }

    /**
     * Saves the server port as a string under "<identifier>-publicationPort". For example,
     * identifier "urn:x" and port 54321 store "54321" under "urn:x-publicationPort". apply()
     * writes asynchronously.
     */
    fun prepareToServe(pub: PubBox) {
        val id = pub.publication.metadata.identifier
        preferences.edit().putString("$id-publicationPort", localPort.toString())
            .apply()

    }

    override val brand: DRM.Brand
        get() = DRM.Brand.lcp

    /**
     * The comparison ignores case, so "Book.LCPL" gives true and "book.epub" gives false.
     */
    override fun canFulfill(file: String): Boolean {
        val fileExtension = file.fileExtension().toLowerCase()
        return fileExtension == "lcpl"
    }

    /**
     * Imports the license bytes, using fBookId as the import identifier. On success, it fetches
     * the license for the imported file before completing with a DRMFulfilledPublication; the
     * arguments of that second callback are ignored. An error is passed on as is, and a call where
     * both results are null completes with null.
     */
    override fun fulfill(byteArray: ByteArray, completion: (Any?) -> Unit) {
        lcpService.importPublication(byteArray, fBookId, this) { value, error ->
            run {
                value?.let {
                    val publication =
                        DRMFulfilledPublication(localURL = value.localURL, suggestedFilename = value.suggestedFilename)
                    lcpService.retrieveLicense(it.localURL, this) { _, _ ->
                        completion(publication)
                    }
                }
                error?.let {
                    completion(error)
                }
                if (value == null && error == null) {
                    completion(null)
                }
            }
        }
    }

    /**
     * Fetches the license for the file at the given path and stores it in drm.license before
     * passing drm on. If both value and error are null, completion is never called.
     */
    override fun loadPublication(publication: String, drm: DRM, completion: (Any?) -> Unit) {
        lcpService.retrieveLicense(publication, this) { value, error ->
            run {
                if (value != null) {
                    drm.license = value as DRMLicense?
                    completion(drm)
                } else if (error != null) {
                    completion(error)
                }
            }
        }
    }

    /**
     * Registers the completion stored by requestPassphrase under the license id, then
     * authenticates in a coroutine. authenticate removes that entry and passes pwd to LCP.
     */
    fun setPassword(pwd: String) {
        authenticationCallbacks[license.document.id] = completion
        scope.launch {
            intermediaAuthenticate(license, pwd)
        }
    }

    /**
     * A license whose hintLink is null, or whose href is null, makes the String cast throw before
     * Flutter is asked. Flutter gets the book id, the hint link and the reason name.
     */
    override fun requestPassphrase(
        license: LCPAuthenticatedLicense,
        reason: LCPAuthenticationReason,
        completion: (String?) -> Unit
    ) {
        this.license = license
        this.completion = completion
        val forgetPasswordLink = license.hintLink?.href as String
        val map = mapOf(
            "book_id" to fBookId,
            "forget_password_link" to forgetPasswordLink,
            "reason_name" to reason.name
        )
        callFlutter("method_request_password", map)
    }

    /**
     * Removing the entry before calling it means a repeated passphrase for the same license does
     * nothing.
     */
    override fun authenticate(license: LCPAuthenticatedLicense, passphrase: String) {
        authenticationCallbacks.remove(license.document.id)?.let { it(passphrase) }
    }

    /**
     * Passing null to the stored callback signals that the user cancelled.
     */
    override fun didCancelAuthentication(license: LCPAuthenticatedLicense) {
        authenticationCallbacks.remove(license.document.id)?.let { it(null) }
    }

    /**
     * Runs authenticate in a child coroutine and suspends until it finishes.
     */
    suspend fun intermediaAuthenticate(license: LCPAuthenticatedLicense, passphrase: String) {
        coroutineScope {
            async { authenticate(license, passphrase) }.await()
        }
    }

    /**
     * Flutter channel calls must run on the platform main thread, hence Dispatchers.Main. The call
     * is fire-and-forget, and any reply from Dart is not read.
     */
    private fun callFlutter(flutterMethodName: String, map: Map<String, Any>) {
        scope.launch(Dispatchers.Main) {
            channel.invokeMethod(flutterMethodName, map)
        }
    }

}
