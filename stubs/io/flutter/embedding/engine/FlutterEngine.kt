// Stand-in for the Flutter embedding's FlutterEngine and its navigation channel: no Dart VM, it only
// keeps the initial route and the DartExecutor through which the app's method channels talk.
package io.flutter.embedding.engine

import android.content.Context
import io.flutter.embedding.engine.dart.DartExecutor

class FlutterEngine(context: Context) {

    val navigationChannel = NavigationChannel()
    val dartExecutor = DartExecutor()

    class NavigationChannel {
        var initialRoute: String? = null
            private set

        fun setInitialRoute(initialRoute: String) {
            this.initialRoute = initialRoute
        }
    }
}
