package com.mj.digitalreader

import android.app.Activity
import android.content.Intent
import com.mj.digitalreader.bookdetail.EpubActivity
import java.io.File
import kotlin.system.exitProcess
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Starts the app under Robolectric as Android would (ZApplication, then the launcher
 * BaseFlutterActivity) and plays its Flutter side: each line "<method> <json args>" of standard
 * input is delivered on "mj/channel/process" ("upgrade:<method>" on "flutter_app_upgrade").
 * Prints the app's calls to Flutter ("flutter <- ..."), its replies, toasts and started activities;
 * the app's own activities are shown, and "reader:page <n>" / "reader:menu <item id>" drive the reader.
 */
object AppConsole {
    @JvmStatic
    fun main(args: Array<String>) {
        val result = JUnitCore().run(AppSession::class.java)
        result.failures.forEach { println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(RobolectricTestRunner::class)
class AppSession {

    @Test
    fun play() {
        val sample = makeEpub(File("target/sample/sample.epub").absoluteFile)
        val image = File(sample.parentFile, "sample.png").apply { writeBytes(coverPng()) }
        println("sample EPUB: ${sample.path}\nsample image: ${image.path}")
        val activity = startApp()
        println("started ${activity.javaClass.name}; type lines \"<method> <json args>\"")
        var toasts = 0
        var shown: Activity = activity
        System.`in`.bufferedReader().forEachLine { line ->
            val method = line.trim().substringBefore(' ')
            if (method.isEmpty()) return@forEachLine
            if (method.startsWith("reader:")) {
                val reader = shown as EpubActivity
                val value = line.trim().substringAfter(' ')
                println("user -> $method $value")
                if (method == "reader:page") reader.resourcePager.currentItem = value.toInt()
                else shadowOf(reader).clickMenuItem(reader.resources.getIdentifier(value, "id", reader.packageName))
            } else {
                val json = JSONObject(line.trim().substringAfter(' ', "{}"))
                val args = json.keys().asSequence().associateWith { json.get(it) }
                println("flutter -> $method $json")
                if (method.startsWith("upgrade:")) {
                    dart().deliver(UPGRADE, method.removePrefix("upgrade:"), args, Reply(print = true))
                } else {
                    dart().deliver(PROCESS, method, args, Reply(print = true))
                }
            }
            // Let the background work finish: wait until nothing new happens for a second.
            var seen = -1
            var quietSince = System.currentTimeMillis()
            while (System.currentTimeMillis() - quietSince < 1000) {
                waitFor { true }
                generateSequence { shadowOf(shown).nextStartedActivity }.forEach { shown = show(it) ?: shown }
                if (toasts < ShadowToast.shownToastCount()) {
                    toasts = ShadowToast.shownToastCount()
                    println("toast: ${ShadowToast.getTextOfLatestToast()}")
                }
                val now = dart().sent.size + toasts
                if (now != seen) quietSince = System.currentTimeMillis().also { seen = now }
                Thread.sleep(50)
            }
        }
        stopApp(activity)
    }

    /** Prints a started activity and, when it is one of the app's, shows it (a reader prints its page). */
    private fun show(intent: Intent): Activity? {
        val extras = intent.extras?.keySet()?.sorted()?.joinToString()
        val name = intent.component?.className
        println("activity started: ${name ?: intent.action} ${intent.data ?: ""} [$extras]")
        if (name == null || !name.startsWith(BuildConfig.APPLICATION_ID)) return null
        @Suppress("UNCHECKED_CAST")
        val shown = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup().get()
        if (shown is EpubActivity) {
            println("reader shows page ${shown.resourcePager.currentItem} of ${shown.publication.readingOrder.size}")
        }
        return shown
    }
}
