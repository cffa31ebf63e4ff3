package com.mj.digitalreader

import android.app.Application

import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor

open class MyApplication : Application() {
  /**
   * Assigned in onCreate; reading it earlier throws.
   */
  lateinit var flutterEngine: FlutterEngine

  override fun onCreate() {
    super.onCreate()
    // Instantiate a FlutterEngine.
    flutterEngine = FlutterEngine(this)

    // Start executing Dart code to pre-warm the FlutterEngine.
    // perform here the entry point
    flutterEngine.navigationChannel.setInitialRoute("/splash")
    // The initial route must be set before this call; once Dart runs, a later setInitialRoute has
    // no effect.
    flutterEngine.dartExecutor.executeDartEntrypoint(
        DartExecutor.DartEntrypoint.createDefault()
    )

    // Cache the FlutterEngine to be used by FlutterActivity.
    FlutterEngineCache.getInstance().put("mj_engine", flutterEngine)
  }
}
