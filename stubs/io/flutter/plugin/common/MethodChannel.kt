// Stand-in for the Flutter embedding's MethodChannel: handlers are kept by the DartExecutor under the
// channel name, and invokeMethod is recorded there (there is no Dart side to receive it).
package io.flutter.plugin.common

import io.flutter.embedding.engine.dart.DartExecutor

class MethodChannel(private val messenger: DartExecutor, private val name: String) {

    fun setMethodCallHandler(handler: MethodCallHandler?) {
        messenger.setMethodCallHandler(name, handler)
    }

    fun invokeMethod(method: String, arguments: Any?) {
        messenger.send(name, method, arguments)
    }

    fun interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    interface Result {
        fun success(result: Any?)
        fun error(errorCode: String, errorMessage: String?, errorDetails: Any?)
        fun notImplemented()
    }
}
