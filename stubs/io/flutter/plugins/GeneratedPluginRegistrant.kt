// Stand-in for Flutter's generated plugin registrant: this build has no Flutter plugins to register.
package io.flutter.plugins

import io.flutter.embedding.engine.FlutterEngine

object GeneratedPluginRegistrant {
    @JvmStatic
    fun registerWith(flutterEngine: FlutterEngine) {
    }
}
