// Stand-in for the Flutter embedding's FlutterActivity (the Flutter engine is not available here):
// an Activity that hands the engine it is given to configureFlutterEngine; it renders nothing.
package io.flutter.embedding.android

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import io.flutter.embedding.engine.FlutterEngine

open class FlutterActivity : FragmentActivity() {

    val activity: Activity
        get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        provideFlutterEngine(this)?.let { configureFlutterEngine(it) }
    }

    open fun provideFlutterEngine(context: Context): FlutterEngine? = null

    open fun configureFlutterEngine(flutterEngine: FlutterEngine) {
    }
}
