package com.mj.digitalreader.network

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.mj.digitalreader.base.APPTYPE
import com.mj.digitalreader.base.EVENT_ID
import com.mj.digitalreader.base.PLATFORM
import com.mj.digitalreader.base.VERSION

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

import kotlin.concurrent.thread

/**
 * Calls the app's backend, whose address is the system property "mj.backend.url" (default
 * https://api.example). Each request runs on its own thread; start, success (with the reply's
 * text, for an HTTP 200 only) and finish (always, also when the backend can't be reached) run on
 * the main thread.
 */
class RequestsHelper(private val context: Context) {

    /**
     * The signed-in member's details for this event, as the stored user token "uat" identifies
     * the member.
     */
    fun requestGetVipDetails(start: () -> Unit, success: (String) -> Unit, finish: () -> Unit) {
        get("/y21/getvipdetails?eventid=" + encode(EVENT_ID) + appQuery(), token("uat"), start, success, finish)
    }

    /**
     * The catalogue entry of the book fbookid, with the app token "aat".
     */
    fun requestEpubinfo(fbookid: String, start: () -> Unit, success: (String) -> Unit, finish: () -> Unit) {
        get("/epubinfo?fbookid=" + encode(fbookid) + appQuery(), token("aat"), start, success, finish)
    }

    private fun appQuery() =
        "&apptype=" + encode(APPTYPE) + "&platform=" + encode(PLATFORM) + "&version=" + encode(VERSION)

    private fun encode(value: String) = URLEncoder.encode(value, "UTF-8")

    private fun token(name: String) =
        context.getSharedPreferences("org.readium.r2.settings", Context.MODE_PRIVATE).getString(name, null)

    private fun get(path: String, token: String?, start: () -> Unit, success: (String) -> Unit, finish: () -> Unit) {
        val main = Handler(Looper.getMainLooper())
        main.post { start() }
        thread {
            var reply: String? = null
            try {
                val url = URL(System.getProperty("mj.backend.url", "https://api.example") + path)
                val connection = url.openConnection() as HttpURLConnection
                connection.connectTimeout = 15000
                connection.readTimeout = 15000
                if (token != null) {
                    connection.setRequestProperty("Authorization", "Bearer $token")
                }
                try {
                    if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                        reply = connection.inputStream.reader(Charsets.UTF_8).use { it.readText() }
                    }
                } finally {
                    connection.disconnect()
                }
            } catch (e: IOException) {
            }
            main.post {
                try {
                    reply?.also(success)
                } finally {
                    finish()
                }
            }
        }
    }
}
