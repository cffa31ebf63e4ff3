package com.mj.digitalreader

import android.content.ContentResolver
import android.content.Context
import java.net.ServerSocket
import org.readium.r2.streamer.server.Server

const val MM_APP_ID = "YOUR_WECHAT_APP_ID"

/**
 * Always resolves through the application context, not the receiver's own.
 */
val Context.resolver: ContentResolver
  get() = applicationContext.contentResolver

/**
 * The application named in the manifest: MyApplication's engine warm-up, then the library
 * directory and the publication server that BaseFlutterActivity reads.
 */
class ZApplication : MyApplication() {

  companion object {
    lateinit var mApp: ZApplication
    lateinit var R2DIRECTORY: String
    lateinit var server: Server
  }

  override fun onCreate() {
    super.onCreate()
    mApp = this
    R2DIRECTORY = filesDir.path + "/"
    // Pick a free local port for the publication server
    val socket = ServerSocket(0)
    val localPort = socket.localPort
    socket.close()
    server = Server(localPort, this)
    server.start()
  }
}
