// Stand-in for the Flutter embedding's DartExecutor (the messenger of the method channels): there is no
// Dart here, so a run plays Dart through deliver(), and every call the app sends to Dart is recorded
// in `sent` and printed as "flutter <- <channel> <method> <args>".
package io.flutter.embedding.engine.dart

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.json.JSONObject

class DartExecutor {

    private val handlers = HashMap<String, MethodChannel.MethodCallHandler>()

    /** (method, arguments) of each invokeMethod the app made, in order. */
    val sent = mutableListOf<Pair<String, Any?>>()

    var isExecutingDart = false
        private set

    fun executeDartEntrypoint(dartEntrypoint: DartEntrypoint) {
        isExecutingDart = true
    }

    fun setMethodCallHandler(channel: String, handler: MethodChannel.MethodCallHandler?) {
        if (handler != null) handlers[channel] = handler else handlers.remove(channel)
    }

    fun send(channel: String, method: String, arguments: Any?) {
        synchronized(sent) { sent.add(method to arguments) }
        val args = if (arguments is Map<*, *>) JSONObject(arguments).toString() else arguments.toString()
        println("flutter <- $channel $method $args")
    }

    /** Plays Dart: calls [method] on [channel] as the Flutter side would; the app's answer goes to [result]. */
    fun deliver(channel: String, method: String, arguments: Any?, result: MethodChannel.Result? = null) {
        val reply = result ?: object : MethodChannel.Result {
            override fun success(result: Any?) {}
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {}
            override fun notImplemented() {}
        }
        val handler = handlers[channel]
        if (handler == null) {
            reply.notImplemented()
        } else {
            handler.onMethodCall(MethodCall(method, arguments), reply)
        }
    }

    class DartEntrypoint(val dartEntrypointLibrary: String, val dartEntrypointFunctionName: String) {
        companion object {
            @JvmStatic
            fun createDefault(): DartEntrypoint = DartEntrypoint("main.dart", "main")
        }
    }
}
