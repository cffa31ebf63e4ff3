/*
 * Connects a Flutter UI to native reading features: the activity takes its engine from the engine
 * cache, registers two method channels, and sends each Flutter call to book import, book opening,
 * image sharing or app-upgrade handling. An imported file goes through these steps in order: a
 * copy from a URI, optional LCP license acquisition, a move into the library directory, parsing by
 * the Readium streamer, a database insert, and opening in the reader activity. Progress and
 * results go back to Flutter as method calls on the process channel. License events arrive as
 * strings on an Rx stream and are parsed, then forwarded to Flutter the same way. Background work
 * shares one IO coroutine scope, which is cancelled together with the Rx subscription in
 * onDestroy.
 */
package com.mj.digitalreader.aflutter

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData

import com.mj.digitalreader.ZApplication
import com.mj.digitalreader.db.BookDatabase
import com.mj.digitalreader.domain.model.Book
import com.mj.digitalreader.reader.BookRepository
import com.mj.digitalreader.reader.ReaderContract
import com.mj.digitalreader.utils.EventChannel
import com.mj.digitalreader.utils.ContentResolverUtil
import com.mj.digitalreader.utils.extensions.moveTo
import com.mj.digitalreader.wxapi.Util
import com.mcxiaoke.koi.ext.ceil
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.GeneratedPluginRegistrant
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.net.URL
import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel

import org.json.JSONObject
import org.readium.r2.lcp.LcpService
import org.readium.r2.lcp.license.somethingHappened
import org.readium.r2.shared.Injectable
import org.readium.r2.shared.extensions.mediaType
import org.readium.r2.shared.publication.Locator
import org.readium.r2.shared.publication.Publication
import org.readium.r2.shared.publication.asset.FileAsset
import org.readium.r2.shared.publication.services.cover
import org.readium.r2.shared.publication.services.isRestricted
import org.readium.r2.shared.publication.services.protectionError
import org.readium.r2.shared.util.Try
import org.readium.r2.shared.util.flatMap
import org.readium.r2.shared.util.mediatype.MediaType
import org.readium.r2.streamer.Streamer
import org.readium.r2.streamer.server.Server

import timber.log.Timber

/**
 * Host activity for the Flutter UI and owner of every native step of the import and read flow; all
 * its coroutine work runs in scope, and its messages to Flutter go through processChannel.
 */
class BaseFlutterActivity : FlutterActivity() {

    /**
     * Assigned only in configureFlutterEngine, so callFlutter and the read-percent reply must not
     * run before that call.
     */
    lateinit var processChannel: MethodChannel
    /**
     * Holds background work (imports, cover writes, Flutter calls); onDestroy cancels it, so
     * launches after that never run their blocks.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Assigned in messageToFlutter and disposed in onDestroy.
     */
    private lateinit var disposable: Disposable

    /**
     * Built from the application context when the activity is constructed, not per call.
     */
    private val booksDao = BookDatabase.getDatabase(ZApplication.mApp).booksDao()
    private val repository = BookRepository(booksDao)
    private val preferences = ZApplication.mApp.getSharedPreferences(
        "org.readium.r2.settings",
        Context.MODE_PRIVATE
    )
    /**
     * Paths are built by plain concatenation (r2Directory + fileName), so this value needs its own
     * trailing separator.
     */
    var r2Directory = ZApplication.R2DIRECTORY
    private var server: Server = ZApplication.server
    /**
     * Wraps a null result from the LcpService factory as a failure, so the LCP branch of
     * importPublication always takes its onFailure path when the library is absent.
     */
    private val lcpService: Try<LcpService, Exception> = LcpService(ZApplication.mApp)
        ?.let { Try.success(it) }
        ?: Try.failure(Exception("liblcp is missing on the classpath"))
    /**
     * listOfNotNull leaves the protection list empty when the LCP service is unavailable;
     * protected books then fail in streamer.open instead of being unlocked.
     */
    private val streamer = Streamer(
        ZApplication.mApp,
        contentProtections = listOfNotNull(lcpService.getOrNull()?.contentProtection())
    )
    /**
     * Buffered queue of Event values sent by the import and open steps; consumption starts in
     * configureFlutterEngine.
     */
    val channel = EventChannel(Channel<Event>(Channel.BUFFERED), scope)
    val books: LiveData<List<Book>> = repository.books()

    /**
     * Returns whatever is cached under "mj_engine"; when nothing is cached the result is null, and
     * FlutterActivity then creates its own engine.
     */
    override fun provideFlutterEngine(context: Context): FlutterEngine? {
        return FlutterEngineCache.getInstance().get("mj_engine")
    }

    /**
     * processChannel is assigned before messageToFlutter subscribes, because license events call
     * callFlutter, which reads processChannel.
     */
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {

        GeneratedPluginRegistrant.registerWith(flutterEngine)
        processChannel = MethodChannel(flutterEngine.dartExecutor, "mj/channel/process")
        messageToFlutter(processChannel)
        messageFromFlutter(processChannel)
        messageUpgrade(MethodChannel(flutterEngine.dartExecutor, "flutter_app_upgrade"))
        channel.receive(this)
    }

    /**
     * The Rx subscription is disposed before the scope is cancelled, so no new Flutter calls are
     * launched after cancellation.
     */
    override fun onDestroy() {
        disposable.dispose()
        scope.cancel()
        super.onDestroy()
    }


    /**
     * Every branch, known or unknown, falls through to result.success(null). A missing argument
     * makes the !! throw before that reply is reached.
     */
    private fun messageFromFlutter(methodChannel: MethodChannel) {
        methodChannel.setMethodCallHandler { call, result ->

            when (call.method) {
                "native_method_setup_token" -> {
                    // Both tokens are stored in the same preference file that the preferences
                    // field opens.
                    val aat = call.argument<String>("token_aat")!!
                    val uat = call.argument<String>("token_uat")!!
                    getSharedPreferences("org.readium.r2.settings", Context.MODE_PRIVATE)
                        .edit()
                        .putString("aat", aat)
                        .putString("uat", uat)
                        .apply()
                }
                "native_method_stop_server" -> {
                    call.argument<String>("book_id")!!
                }

                "native_method_set_password" -> {
                    setPassword(
                        call.argument<String>("book_id")!!,
                        call.argument<String>("password")!!
                    )
                }
                "native_method_read_from_added" -> {
                    // book_lid is the database id as a string; readFromAdded parses it with
                    // toLong, which throws on non-numeric text.
                    readFromAdded(call.argument<String>("book_lid")!!)
                }
                "native_method_share" -> {
                    val imagePath = call.argument<String>("share_image_path")!!
                    // "0" selects the timeline scene (isFriends = true); any other value selects
                    // the chat session scene.
                    val isFriends = call.argument<String>("share_image_to")!! == "0"

                    shareImage(
                        BitmapFactory.decodeFile(imagePath), isFriends
                    )
                }
                "native_method_read_from_network" -> {
                    val bookId = call.argument<String>("book_id")!!
                    val lcplPath = call.argument<String>("lcpl_path")!!
                    println("mj--native---call.method-----$bookId--$lcplPath--")
                    // Note the argument order: the license path comes first, then the Flutter-side
                    // book id.
                    readFromNetwork(lcplPath, bookId)
                }
                "native_method_clear_cache" -> {

                }
            }
            result.success(null)
        }
    }

    private fun setPassword(bookId: String, password: String) {

    }

    /**
     * Each event string has the form "<bookId><marker><value>"; for example, "42-downloading-75"
     * splits into bookId "42" and rate 75 and is sent as method_download_percent. Events are
     * received on the main thread.
     */
    private fun messageToFlutter(methodChannel: MethodChannel) {
        disposable = somethingHappened
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ content ->
                println("messageToFlutter it=$content")
                // The markers are tested in this order, so a string holding two markers takes the
                // first branch that matches.
                when {
                    content.contains("-downloading-") -> {
                        // A non-numeric suffix makes toInt throw inside the onNext handler.
                        val rate = content.split("-downloading-")[1].toInt()
                        val bookId = content.split("-downloading-")[0]
                        println("mj--1--whom=$bookId and rate = $rate")

                        callFlutter(
                            flutterMethodName = "method_download_percent",
                            map = mapOf(
                                "book_id" to bookId,
                                "download_percent" to rate
                            )
                        )
                    }
                    content.contains("-readend-") -> {
                        val bookId = content.split("-readend-")[0]

                        callFlutter(
                            flutterMethodName = "method_credits_read",
                            map = mapOf(
                                "book_id" to bookId
                            )
                        )
                    }
                    content.contains("-share-") -> {
                        val bookId = content.split("-share-")[0]
                        callFlutter(
                            flutterMethodName = "method_credits_share",
                            map = mapOf(
                                "book_id" to bookId
                            )
                        )
                    }
                    // Reads the stored progression from the database and replies on the main
                    // thread, because invokeMethod must be called on the platform thread.
                    content.contains("-readpercent-") -> {
                        val bookId = content.split("-readpercent-")[0]
                        scope.launch(Dispatchers.Main) {
                            val db = BookDatabase.getDatabase(applicationContext).booksDao()
                            val repository = BookRepository(db)

                            // The book id must be numeric; toLong throws otherwise.
                            val book = repository.get(bookId.toLong())
                            println("mj--***----" + book?.progression)
                            val locator = book?.progression?.let {
                                Locator.fromJSON(JSONObject(it))
                            }

                            // totalProgression is a fraction; 0.456 becomes (45.6).toInt() = 45
                            // and is sent as the string "45". Unlike download_percent,
                            // read_percent is always sent as a String.
                            if (locator?.locations?.totalProgression != null) {
                                processChannel.invokeMethod(
                                    "method_read_percent",
                                    mapOf(
                                        "book_id" to bookId,
                                        "read_percent" to (locator.locations.totalProgression * 100).toInt().toString()
                                    )
                                )
                            } else {
                                // A missing book, missing progression or missing totalProgression
                                // all report "0".
                                processChannel.invokeMethod(
                                    "method_read_percent",
                                    mapOf(
                                        "book_id" to bookId,
                                        "read_percent" to "0"
                                    )
                                )
                            }
                        }

                    }
                }
            }) {
                println()
            }
    }


    /**
     * Unlike the process channel, this handler replies per branch, and unknown methods get
     * notImplemented.
     */
    private fun messageUpgrade(methodChannel: MethodChannel) {
        methodChannel.setMethodCallHandler(MethodChannel.MethodCallHandler { call: MethodCall, result: MethodChannel.Result ->
            println("messageFromFlutter method=" + call.method)

            val activity: Activity = this.activity
            when (call.method) {
                "getApkDownloadPath" -> result.success(activity.getExternalFilesDir("")?.absolutePath)
                "getAppInfo" -> {
                    getAppInfo(activity, result)
                }
                "install" -> {
                    // Returns from the handler lambda when path is absent.
                    val path = call.argument<String>("path") ?: return@MethodCallHandler
                    startInstall(activity, path)
                }
                else -> result.notImplemented()
            }
        })
    }

    private fun readFromAdded(bookLid: String) {

        openBook(bookLid.toLong())
    }

    /**
     * 分享图片
     * isFriends为true时分享到朋友圈，否则分享到朋友会话
     */
    private fun shareImage(bmp: Bitmap, isFriends: Boolean) {

        val api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false)

        // 初始化一个WXImageObject对象
        val imgObj = WXImageObject(bmp)

        // 初始化一个WXMediaMessage对象
        val msg = WXMediaMessage()
        msg.mediaObject = imgObj

        // 设置缩略图
        val thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true)
        // The thumbnail is scaled before the source is recycled, because a recycled bitmap can no
        // longer be read.
        bmp.recycle()
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true)

        // 构造一个Req
        val req = SendMessageToWX.Req()
        req.transaction = System.currentTimeMillis().toString() // transaction字段用于唯一标识一个请求
        req.message = msg
        // Chooses between the timeline scene and the chat session scene.
        req.scene = if (isFriends) {
            SendMessageToWX.Req.WXSceneTimeline
        } else {
            SendMessageToWX.Req.WXSceneSession
        }
        api.sendReq(req)
    }


    /**
     * When the copy fails, copyToTempFile returns null and nothing is reported to Flutter.
     * Otherwise the downloading state (20) is sent before the import starts.
     */
    private fun readFromNetwork(lcplPath: String, bookId: String) {
        scope.launch(Dispatchers.IO) {
            val uri = Uri.parse(lcplPath)

            uri.copyToTempFile(ZApplication.mApp, r2Directory)?.let { file ->
                callFlutter(
                    flutterMethodName = "method_state",
                    map = mapOf(
                        "book_id" to bookId,
                        "process_state" to process_state_downloading
                    )
                )
                importPublication(
                    file,
                    bookId
                )
            }
        }
    }

    /**
     * Turns a copied file into a library book. Any failure before the database step deletes the
     * working file, sends an Event, and calls method_withdraw so Flutter can drop the book.
     */
    private suspend fun importPublication(sourceFile: File, bookId: String) {
        val sourceMediaType = sourceFile.mediaType()
        val publicationAsset: FileAsset =
            if (sourceMediaType != MediaType.LCP_LICENSE_DOCUMENT) {
                FileAsset(sourceFile, sourceMediaType)
            } else {
                lcpService.flatMap {
                    // The progression fraction is scaled by 100 and passed through ceil and toInt
                    // before it goes to Flutter as an Int download_percent.
                    it.acquirePublication(sourceFile) { progression ->
                        callFlutter(
                            "method_download_percent", mapOf(
                                "book_id" to bookId,
                                "download_percent" to ceil(progression * 100).toInt()
                            )
                        )
                    }
                }.onFailure {
                    try {
                        sourceFile.delete()
                    } catch (e: Exception) {
                    }
                    Timber.d(it)
                    channel.send(Event.ImportPublicationFailed(it.message))
                    callFlutter(
                        "method_withdraw",
                        mapOf(
                            "book_id" to bookId
                        )
                    )
                    // Returns from importPublication itself, so none of the later steps run for a
                    // failed acquisition.
                    return
                }.map {
                    // The acquired file's media type is taken from the extension of the server's
                    // suggested file name, not from the downloaded content.
                    FileAsset(
                        it.localFile,
                        MediaType.of(
                            fileExtension = File(
                                it.suggestedFilename
                            ).extension
                        )
                    )
                }.getOrThrow()
            }

        val mediaType = publicationAsset.mediaType()
        // A random UUID name keeps library files unique; Flutter then learns this name through
        // method_update_book_name.
        val fileName = "${UUID.randomUUID()}.${mediaType.fileExtension}"
        val libraryAsset = FileAsset(File(r2Directory + fileName), mediaType)

        // Move the publication into the library; on failure drop it and withdraw the book
        try {
            // The move happens before parsing, so the streamer always reads the copy inside the
            // library directory.
            publicationAsset.file.moveTo(libraryAsset.file)
            callFlutter(
                "method_update_book_name",
                mapOf(
                    "book_id" to bookId,
                    "book_name" to fileName
                )
            )
        } catch (e: Exception) {
            Timber.d(e)
            try {
                publicationAsset.file.delete()
            } catch (e: Exception) {
            }
            channel.send(Event.UnableToMovePublication)
            callFlutter(
                "method_withdraw",
                mapOf(
                    "book_id" to bookId
                )
            )

            // Stops the import because the file is no longer where the later steps expect it.
            return
        }

        // Ask the streamer to parse the publication
        streamer.open(libraryAsset, allowUserInteraction = true, sender = ZApplication.mApp)
            .onSuccess {
                val id = addPublicationToDatabase(
                    libraryAsset.file.path,
                    libraryAsset.mediaType(),
                    it
                )
                // An id of -1 counts as a failed insert: only ImportDatabaseFailed is sent, and
                // Flutter gets neither the lid nor the complete state.
                if (id != -1L) {
                    callFlutter(
                        "method_update_book_lid",
                        mapOf(
                            "book_id" to bookId,
                            "book_lid" to id.toString()
                        )
                    )
                    // The complete state (30) is sent only after the lid, so Flutter knows the
                    // database id first.
                    callFlutter(
                        "method_state",
                        mapOf(
                            "book_id" to bookId,
                            "process_state" to process_state_complete
                        )
                    )
                    channel.send(Event.ImportPublicationSuccess)
                    // A successful import goes straight on to opening the book in the reader.
                    openBook(id)
                } else channel.send(Event.ImportDatabaseFailed)
            }
            .onFailure {
                try {
                    libraryAsset.file.delete()
                } catch (e: Exception) {
                }
                Timber.d(it)
                // The streamer's failure text is turned into a user message for the event before
                // Flutter is told to withdraw.
                channel.send(Event.ImportPublicationFailed(it.getUserMessage(ZApplication.mApp)))

                callFlutter(
                    "method_withdraw",
                    mapOf(
                        "book_id" to bookId
                    )
                )
            }
    }

    /**
     * Insert the book into Room database.
     */
    private suspend fun addPublicationToDatabase(
        url: String,
        mediaType: MediaType,
        publication: Publication
    ): Long {
        // The returned id is the key openBook and method_update_book_lid use.
        val id = repository.insertBook(
            url,
            mediaType,
            publication
        )
        // The cover is named after the id, giving covers/<id>.png. It is written in its own
        // coroutine that is not awaited, so the id returns before the file exists.
        storeCoverImage(publication, id.toString())
        return id
    }

    /**
     * Returns the launched Job; a publication without a cover yields a null thumbnail and nothing
     * is compressed into the stream.
     */
    private fun storeCoverImage(publication: Publication, imageName: String) =
        scope.launch(Dispatchers.IO) {
            val file = File(r2Directory + "covers/")
            if (!file.exists()) {
                file.mkdirs()
            }
            val coverFile = File(r2Directory + "covers/$imageName.png")
            val cover = publication.cover()
            // Every cover is scaled to exactly 120 by 200 pixels, whatever its aspect ratio.
            val thumbBmp = cover?.let { Bitmap.createScaledBitmap(it, 120, 200, true) }
            val stream = coverFile.outputStream()
            // PNG is lossless, so Android ignores the quality value 80 here.
            thumbBmp?.compress(Bitmap.CompressFormat.PNG, 80, stream)
            stream.flush()
            stream.close()
        }


    /**
     * Runs on the IO scope. An unknown id returns silently; a missing file, a parse failure or a
     * protection error each end with an OpenBookError event.
     */
    private fun openBook(bookId: Long) = scope.launch {
        val book = booksDao.get(bookId) ?: return@launch

        val file = File(book.href)
        if (!file.exists()) return@launch channel.send(Event.OpenBookError("找不到书籍文件"))

        val asset = FileAsset(file)
        streamer.open(asset, allowUserInteraction = true, sender = this@BaseFlutterActivity)
            .onFailure {
                Timber.d(it)
                channel.send(Event.OpenBookError(it.getUserMessage(ZApplication.mApp)))
            }
            .getOrNull()
            ?.let {
                // A restricted publication could not be unlocked, so its protection error is
                // reported instead of opening the reader.
                if (it.isRestricted) {
                    it.protectionError?.let { error ->
                        Timber.d(error)
                        channel.send(Event.OpenBookError(error.getUserMessage(ZApplication.mApp)))
                    }
                } else {
                    // The publication is added to the local server first, because the reader gets
                    // its content through the returned URL.
                    val url = prepareToServe(it)
                    val intent = ReaderContract().createIntent(
                        this@BaseFlutterActivity,
                        ReaderContract.Input(
                            mediaType = asset.mediaType(),
                            publication = it,
                            bookId = bookId,
                            initialLocator = book.progression
                                ?.let { p -> Locator.fromJSON(JSONObject(p)) },
                            url = url
                        )
                    )
                    // Request code 100 identifies the reader launch.
                    startActivityForResult(intent, 100)

                }
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /*
       * Prepare the publication for the streamer and the navigator. For the streamer, that means
       * compute the userPropertiesFile and add the publication to the server. For the navigator,
       * we return a url.
       */
    private fun prepareToServe(
        publication: Publication
    ): URL {
        // The style settings file lives under filesDir in a folder named by the Readium style
        // injectable, for example <filesDir>/<style>/UserProperties.json.
        val userPropertiesFile =
            "${ZApplication.mApp.filesDir.path}/${Injectable.Style.rawValue}/UserProperties.json"

        // Registers the publication with the shared server and returns the base URL the reader
        // uses.
        return server.addPublication(publication, File(userPropertiesFile))
    }

    /**
     * Works from any thread because the call is moved to Main; no reply from Flutter is awaited.
     */
    fun callFlutter(flutterMethodName: String, map: Map<String, Any>) {
        scope.launch(Dispatchers.Main) { processChannel.invokeMethod(flutterMethodName, map) }
    }

    private fun getAppInfo(context: Context?, result: MethodChannel.Result) {
        // Replies only when a context is present.
        if (context != null) {
            val pm: PackageManager = context.packageManager // 获得PackageManager对象
            // getPackageName()是你当前类的包名，0代表是获取版本信息
            val packInfo = pm.getPackageInfo(context.packageName, 0)
            val data: MutableMap<String, String> = HashMap()
            data["packageName"] = packInfo.packageName // 包名
            // The !! throws if the package has no version name.
            data["versionName"] = packInfo.versionName!!
            // Uses the int versionCode and turns it into a String by concatenation, so every value
            // in the map is a String.
            data["versionCode"] = "" + packInfo.versionCode
            result.success(data)
        }
    }

    /**
     * 应用市场跳转
     *
     * @param context 目标app的context
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun toMarket(context: Context) {
        // 获得PackageManager对象
        try {
            // The package name is read back from PackageManager and matches context.packageName.
            val packageName =
                context.packageManager.getPackageInfo(context.packageName, 0).packageName
            val uri = Uri.parse("market://details?id=$packageName")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // NEW_TASK is needed when context is not an Activity; without it startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            Toast.makeText(context, "您的手机没有安装应用商店", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * A path that does not exist returns without any action.
     */
    private fun startInstall(context: Context, path: String) {
        val file = File(path)
        if (!file.exists()) {
            return
        }
        val intent = Intent(Intent.ACTION_VIEW)
        //判断版本大于等于7.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // "Android7.0以上"
            // 参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件
            val apkUri = FileProvider.getUriForFile(
                context,
                context.packageName + ".fileprovider",//与androidManifest的android:authorities="，fileprovider"一致
                file
            )
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // 添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
        } else {
            // "Android7.0以下"
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
            // Below Android 7.0 the raw file URI is accepted by the installer.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}

/**
 * Keys of the argument maps passed over the channel. Renaming a value changes the key that is
 * sent.
 */
internal const val arg_epub_path: String = "epub_path"
internal const val arg_share_image_path: String = "share_image_path"
internal const val arg_share_image_to: String = "share_image_to"
internal const val arg_lcpl_path: String = "lcpl_path"
internal const val arg_password: String = "password"
internal const val arg_token_uat: String = "token_uat"
/**
 * The token handler reads this key and token_uat and stores them as "aat" and "uat".
 */
internal const val arg_token_aat: String = "token_aat"
internal const val arg_book_id: String = "book_id"
/**
 * The database id, sent as a string, in contrast to book_id, which is the Flutter-side id.
 */
internal const val arg_book_lid: String = "book_lid"
internal const val arg_reason_name: String = "reason_name"
internal const val arg_book_name: String = "book_name"
/**
 * Holds one of the process_state_* Int values.
 */
internal const val arg_process_state: String = "process_state"
/**
 * Sent as an Int, while read_percent is sent as a String.
 */
internal const val arg_download_percent: String = "download_percent"
internal const val arg_download_finished: String = "download_finished"
internal const val arg_error_message: String = "error_message"
internal const val arg_fold: String = "fold"
internal const val arg_forget_password_link: String = "forget_password_link"
internal const val arg_read_percent: String = "read_percent"
internal const val arg_last_read_time: String = "last_read_time"

//settings
internal const val process_state_none = 0
/**
 * Each stage is 10 apart, and later stages have larger values.
 */
internal const val process_state_preparing = 10
/**
 * Sent by readFromNetwork once the copy succeeds and before the import begins.
 */
internal const val process_state_downloading = 20
/**
 * Sent only after a successful database insert, right after method_update_book_lid.
 */
internal const val process_state_complete = 30

//flutter to native
internal const val native_method_set_password: String = "native_method_set_password"
/**
 * Method names called from Flutter. The native handler matches on these exact strings.
 */
internal const val native_method_setup_token: String = "native_method_setup_token"
/**
 * Its call carries book_lid, which is a database id, not book_id.
 */
internal const val native_method_read_from_added: String = "native_method_read_from_added"
internal const val native_method_read_from_network: String = "native_method_read_from_network"
internal const val native_method_remove_processor: String = "native_method_remove_processor"
internal const val native_method_clear_cache:String = "native_method_clear_cache"
internal const val native_method_share:String ="native_method_share"
internal const val native_method_stop_server:String ="native_method_stop_server"

//native to flutter
internal const val flutter_method_current_state: String = "method_state"
/**
 * The string value is what gets sent, not the constant's name. For example, the current-state call
 * goes out as "method_state".
 */
internal const val flutter_method_download_percent: String = "method_download_percent"
internal const val flutter_method_error: String = "method_error"
internal const val flutter_method_read_percent: String = "method_read_percent"
/**
 * Carries the UUID file name the book was given in the library directory.
 */
internal const val flutter_method_update_book_name = "method_update_book_name"
/**
 * Carries the database id as a String.
 */
internal const val flutter_method_update_book_lid = "method_update_book_lid"
internal const val flutter_method_last_read_time = "method_last_read_time"
internal const val flutter_method_request_password = "method_request_password"
internal const val flutter_method_password_invalid = "method_password_invalid"
internal const val flutter_method_credits_share = "method_credits_share"
internal const val flutter_method_credits_read = "method_credits_read"
/**
 * Sent when any import step fails, except a failed database insert.
 */
internal const val flutter_method_withdraw = "method_withdraw"
/**
 * Both sides must open the channel with this same name.
 */
internal const val channelName = "mj/channel/process"

/**
 * Returns null on any exception rather than throwing. The path is built by plain concatenation, so
 * dir needs its own trailing separator.
 */
internal suspend fun Uri.copyToTempFile(context: Context, dir: String): File? {
    // Any exception makes this return null, and the caller then skips the import.
    try {
        // A random UUID name keeps concurrent copies into the same dir from colliding.
        val name = UUID.randomUUID().toString()
        // The media type is guessed from the URI through the content resolver and may be null.
        val mimeType = MediaType
            .ofUri(this, context.contentResolver)
        // Falls back to a "tmp" extension when the media type or its extension is unknown. For
        // example, dir "/c/" gives "/c/<uuid>.tmp".
        val fileName = dir + name + '.' + (mimeType?.fileExtension ?: "tmp")
        // The copy must complete before the File is returned, because importPublication reads it
        // at once.
        ContentResolverUtil.copyToFile(context, this, fileName)
        // Returns a File built from the path. This function never checks that the file exists.
        return File(fileName)
    } catch (e: Exception) {
        return null
    }
}
