/*
 * Test support shared by the Robolectric tests and the console. It starts the app's launcher
 * activity, reaches the Dart executor of the cached engine, and tears down what a started app
 * leaves in the process. It also pumps the main looper until a condition holds and writes a
 * two-chapter EPUB with a one-colour PNG cover. Tests start with startApp, deliver calls through
 * dart() with a Reply collecting the answers, wait with waitFor and end with stopApp.
 */
package com.mj.digitalreader

import android.os.Looper
import com.mj.digitalreader.aflutter.BaseFlutterActivity
import com.mj.digitalreader.db.BookDatabase
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodChannel
import io.reactivex.disposables.Disposable
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.CRC32
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.imageio.ImageIO
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Shared by the tests and the console: the app started as Android would, a sample EPUB, waiting. */

const val PROCESS = "mj/channel/process"
/**
 * Channel for the upgrade calls, passed as channel = UPGRADE; PROCESS carries the app's other
 * methods.
 */
const val UPGRADE = "flutter_app_upgrade"

/** ZApplication is already created by Robolectric; this starts the launcher activity. */
fun startApp(): BaseFlutterActivity = Robolectric.buildActivity(BaseFlutterActivity::class.java).setup().get()

/**
 * Reads the engine stored under "mj_engine"; the !! throws NullPointerException when no engine has
 * been cached yet.
 */
fun dart(): DartExecutor = FlutterEngineCache.getInstance().get("mj_engine")!!.dartExecutor

/** Ends what a started app leaves behind in the process (server, event subscription, database). */
fun stopApp(activity: BaseFlutterActivity) {
    // Stops the server, disposes the activity's private subscription via reflection, closes the
    // database and nulls its cached INSTANCE, so the next startApp opens a new database rather
    // than reusing the closed one.
    ZApplication.server.stop()
    (BaseFlutterActivity::class.java.getDeclaredField("disposable").apply { isAccessible = true }
        .get(activity) as Disposable).dispose()
    BookDatabase.getDatabase(activity).close()
    BookDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
}

/** Records the app's answers to a delivered call (NOT_IMPLEMENTED for notImplemented); prints them when asked. */
class Reply(private val print: Boolean = false) : MethodChannel.Result {
    /**
     * Answers are appended in arrival order: success adds its result, error adds "error <code>"
     * and notImplemented adds NOT_IMPLEMENTED, so a success with no value reads as listOf(null).
     */
    val answers = mutableListOf<Any?>()

    private fun add(answer: Any?, text: String) {
        answers.add(answer)
        if (print) println("reply -> $text")
    }

    override fun success(result: Any?) = add(result, "success $result")
    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) =
        add("error $errorCode", "error $errorCode $errorMessage")
    override fun notImplemented() = add(NOT_IMPLEMENTED, NOT_IMPLEMENTED)
}

const val NOT_IMPLEMENTED = "notImplemented"

/** Runs the main looper until condition holds (background work posts to it). */
fun waitFor(seconds: Int = 10, condition: () -> Boolean) {
    // Polls every 10 ms, idling the main looper each round so posted callbacks run; check throws
    // IllegalStateException "timed out" once the deadline passes, by default after 10 seconds.
    val end = System.currentTimeMillis() + seconds * 1000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    // A final idle runs whatever the step that met the condition posted.
    shadowOf(Looper.getMainLooper()).idle()
}

fun coverPng(): ByteArray {
    // A 60 by 90 image filled with one colour and encoded to PNG in memory, used as the cover and
    // as a share image.
    val image = BufferedImage(60, 90, BufferedImage.TYPE_INT_RGB)
    image.createGraphics().apply { color = java.awt.Color(0x33, 0x66, 0x99); fillRect(0, 0, 60, 90) }
    return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
}

/** Writes a small EPUB 3: container.xml, an OPF, two XHTML chapters and a PNG cover. */
fun makeEpub(file: File, title: String = "Sample Book"): File {
    fun chapter(n: Int) = """<?xml version="1.0" encoding="UTF-8"?>
<html xmlns="http://www.w3.org/1999/xhtml"><head><title>Chapter $n</title></head>
<body><h1>Chapter $n</h1><p>${"This is the text of chapter $n. ".repeat(20)}</p></body></html>"""
    // linkedMapOf keeps insertion order, so the entries follow mimetype in the order listed.
    val entries = linkedMapOf(
        "META-INF/container.xml" to """<?xml version="1.0"?>
<container version="1.0" xmlns="urn:oasis:names:tc:opendocument:xmlns:container">
<rootfiles><rootfile full-path="OEBPS/content.opf" media-type="application/oebps-package+xml"/></rootfiles>
</container>""".toByteArray(),
        "OEBPS/content.opf" to """<?xml version="1.0" encoding="UTF-8"?>
<package xmlns="http://www.idpf.org/2007/opf" version="3.0" unique-identifier="uid">
<metadata xmlns:dc="http://purl.org/dc/elements/1.1/">
<dc:identifier id="uid">urn:uuid:6f1c3c2e-sample</dc:identifier><dc:title>$title</dc:title>
<dc:creator>Sample Author</dc:creator><dc:language>en</dc:language><meta name="cover" content="cover"/>
</metadata>
<manifest>
<item id="cover" href="cover.png" media-type="image/png" properties="cover-image"/>
<item id="c1" href="chapter1.xhtml" media-type="application/xhtml+xml"/>
<item id="c2" href="chapter2.xhtml" media-type="application/xhtml+xml"/>
</manifest>
<spine><itemref idref="c1"/><itemref idref="c2"/></spine>
</package>""".toByteArray(),
        "OEBPS/chapter1.xhtml" to chapter(1).toByteArray(),
        "OEBPS/chapter2.xhtml" to chapter(2).toByteArray(),
        "OEBPS/cover.png" to coverPng()
    )
    // Creates the parent directories so callers may name a file in a directory that does not exist
    // yet.
    file.parentFile?.mkdirs()
    ZipOutputStream(file.outputStream()).use { zip ->
        val mimetype = "application/epub+zip".toByteArray()
        // EPUB needs mimetype as the first entry, uncompressed; a STORED entry must have its size
        // and CRC set before putNextEntry, or ZipOutputStream throws.
        zip.putNextEntry(ZipEntry("mimetype").apply {
            method = ZipEntry.STORED
            size = mimetype.size.toLong()
            crc = CRC32().apply { update(mimetype) }.value
        })
        zip.write(mimetype)
        entries.forEach { (name, bytes) ->
            zip.putNextEntry(ZipEntry(name))
            zip.write(bytes)
        }
    }
    return file
}
