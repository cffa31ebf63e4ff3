// Stand-in for Readium navigator's R2WebView: a WebView that runs JavaScript in the page and reads the
// bounding rect of the current text selection.
package org.readium.r2.navigator.pager

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import org.json.JSONTokener

class R2WebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {

    fun runJavaScript(javascript: String, callback: ((String) -> Unit)? = null) {
        evaluateJavascript(javascript) { result -> callback?.invoke(result ?: "null") }
    }

    /** Calls back with the selection rect as JSON {left, top, width, height} ({} with no selection). */
    fun getCurrentSelectionRect(callback: (String) -> Unit) {
        val javascript = """
            (function() {
                var selection = window.getSelection();
                if (!selection || selection.rangeCount == 0) return "{}";
                var r = selection.getRangeAt(0).getBoundingClientRect();
                return JSON.stringify({left: r.left, top: r.top, width: r.width, height: r.height});
            })()
        """.trimIndent()
        runJavaScript(javascript) { result ->
            // evaluateJavascript hands back the returned string JSON-encoded: quoted and escaped
            val rect = try {
                JSONTokener(result).nextValue() as? String
            } catch (e: Exception) {
                null
            }
            callback(rect ?: "{}")
        }
    }
}
