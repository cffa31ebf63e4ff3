/*
 * Builds a shareable reading poster. On creation it sets up the title bar and stamps today's date.
 * It renders two QR codes with a centred logo and fetches the member's profile and the book's info
 * on a background coroutine scope. The results fill the poster's avatar, name, title text and
 * covers. The share button opens a bottom popup whose two entries capture the poster view as a
 * bitmap and send it as an image message through IWXAPI, either to a chat session or to the
 * timeline. QR images come from createQRCodeBitmap, which encodes with ZXing, paints the pixels
 * and then hands off to addLogo. The scope is cancelled in onDestroy, which cancels every
 * coroutine launched on it.
 */
package com.mj.digitalreader.member

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Environment
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat

import com.auth0.android.jwt.DecodeException
import com.auth0.android.jwt.JWT
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import com.mcxiaoke.koi.ext.onClick
import com.mj.digitalreader.MM_APP_ID
import com.mj.digitalreader.R
import com.mj.digitalreader.base.BaseActivity
import com.mj.digitalreader.base.EVENT_ID
import com.mj.digitalreader.network.EpubInfoDatas
import com.mj.digitalreader.network.RequestsHelper
import com.mj.digitalreader.wxapi.Util
import com.squareup.picasso.Picasso
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import kotlinx.android.synthetic.main.activity_poster.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import org.json.JSONObject

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

class PosterActivity : BaseActivity() {

    /**
     * Created on the first share tap and reused afterwards, so the popup's views and listeners are
     * built only once.
     */
    private var mPopupWindow: PopupWindow? = null

    private var rootView: Void? = null

    /**
     * Runs on Dispatchers.Default, so any callback launched on it that touches views must switch
     * to Dispatchers.Main first.
     */
    val scope = CoroutineScope(Dispatchers.Default)

    /**
     * Set only when both entries of the profile response parse; otherwise it stays null and the
     * avatar and name keep their layout defaults.
     */
    var vipDetail: Y21GetVipDetailsModel? = null

    /**
     * Falls back to an empty string when the intent has no "fbookid" extra, and is passed
     * unchanged to requestEpubinfo.
     */
    private var fbookid: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before initViews and requestDatas, because both reach the layout's views
        // through synthetic properties.
        setContentView(R.layout.activity_poster)

        fbookid = intent.getStringExtra("fbookid") ?: ""

        initViews()
        initEvents()
        requestDatas()
        setStatusBarColor(R.color.posterStatusBar)
    }

    override fun onDestroy() {
        // Cancelled before super.onDestroy so coroutines launched on the scope stop with the
        // screen.
        scope.cancel()
        super.onDestroy()
    }

    private fun initViews() {
        titleLeftButton.setImageResource(R.mipmap.back_white)
        titleRightButton.visibility = View.VISIBLE
        titleRightButton.setImageResource(R.mipmap.share)
        titleMiddleText.text = "分享海报"
        titleMiddleText.setTextColor(Color.WHITE)
        // Formats the current date with the default locale, for example 2024/03/07.
        posterUserDate.text = SimpleDateFormat("yyyy/MM/dd").format(Date())

        // Decoded once and reused as the centre logo for both QR codes.
        val qrLogo: Bitmap = BitmapFactory.decodeResource(resources, R.mipmap.app_icon)
        // Both codes use 800x800 pixels, error correction level H and a one-module margin; with
        // logoPercent 0.2 the logo covers 160x160 pixels in the centre.
        posterXdk.setImageBitmap(
            createQRCodeBitmap(
                "https://w.url.cn/s/AQRTiUl",
                800,
                800,
                "UTF-8",
                "H",
                "1",
                Color.BLACK,
                Color.WHITE,
                qrLogo,
                0.2f
            )
        )

        val appPrefs =
            getSharedPreferences("org.readium.r2.settings", Context.MODE_PRIVATE)
        // The chain yields null when the stored "uat" token is missing, cannot be decoded, or has
        // no subject; in each of those cases no invite QR code is drawn.
        appPrefs.getString("uat", null)?.let {
            try { JWT(it).subject } catch (e: DecodeException) { null }
        }?.also {
            // The token's subject becomes the code parameter of the invite link; a token that can't
            // be decoded or carries no subject gives no invite code.
            val eventidUrl = "https://static.example/apps/reader.html?eventid=" + EVENT_ID + "&code=" + it
            appBarcode.setImageBitmap(
                createQRCodeBitmap(
                    eventidUrl,
                    800,
                    800,
                    "UTF-8",
                    "H",
                    "1",
                    Color.BLACK,
                    Color.WHITE,
                    qrLogo,
                    0.2f
                )
            )
        }
    }

    private fun initEvents() {
        titleLeftButton.onClick {
            finish()
        }
        titleRightButton.onClick {
            showFeedsPop()
        }
    }

    private fun requestDatas() {

        // The permission request is not awaited; the data requests below start whatever the user
        // answers, and a failure in the check is only printed.
        var permissionArray = arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        try {
            if (ActivityCompat.checkSelfPermission(this@PosterActivity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this@PosterActivity, permissionArray, 1)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        scope.launch {
            RequestsHelper(this@PosterActivity).requestGetVipDetails({
            }, {
                try {
                    val gson = Gson()
                    // The response must be a JSON array with at least two elements; index 0 maps
                    // to the first model and index 1 to the second. A shorter array or a parse
                    // error is swallowed and leaves vipDetail unchanged.
                    val array = JsonParser().parse(it).asJsonArray
                    val vipModelFirst =
                        gson.fromJson(array[0].toString(), Y21GetVipDetailsModelFirst::class.java)
                    val vipModelSecond =
                        gson.fromJson(array[1].toString(), Y21GetVipDetailsModelSecond::class.java)
                    vipDetail = Y21GetVipDetailsModel(vipModelFirst, vipModelSecond)
                } catch (e: Exception) {

                }
                // The lambda parameter shadows the field, so the Main-thread block reads a
                // non-null snapshot even if the field changes later.
                vipDetail?.also { vipDetail ->
                    scope.launch(Dispatchers.Main) {
                        val picurl = vipDetail.vipModelFirst.picurl
                        if (picurl.isNullOrEmpty()) {
                            posterUserIcon.setImageResource(R.mipmap.user_default_icon)
                        } else {
                            // replace rewrites every occurrence of the old host prefix, so URLs
                            // that already use the new prefix load unchanged.
                            Picasso.get().load(picurl.replace("http://media.example", "https://static.example/images"))
                                .placeholder(R.mipmap.user_default_icon)
                                .into(posterUserIcon)
                        }
                        posterUserName.text = vipDetail.vipModelFirst.username
                    }
                }
            }, {
            })
        }

        scope.launch {
            RequestsHelper(this@PosterActivity).requestEpubinfo(fbookid, {

            }, {
                try {
                    var epubInfoDatas = Gson().fromJson(
                        JSONObject(it).getJSONObject("result").toString(),
                        EpubInfoDatas::class.java
                    )
                    // A totalrows of 0 leaves the title and covers at their layout defaults.
                    // Otherwise only the first row is used, and an empty datas list throws inside
                    // the try and is swallowed.
                    if(epubInfoDatas.totalrows!=0){
                        val epubinfoData = epubInfoDatas.datas.first()
                        posterContentTitle.text = "我正在阅读《${epubinfoData.v9}》,扫码加入“阅21”，21天和我一起“阅人、阅城、越百年”。"
                        val v14 = epubinfoData.v14
                        if (v14.isNullOrEmpty()) {
                            posterContentCover.setImageResource(R.drawable.default_cover)
                        } else {
                            // The same cover URL is loaded into both the content cover and the
                            // reading cover, and each has its own placeholder.
                            Picasso.get().load(v14.replace("http://media.example", "https://static.example/images"))
                                .placeholder(R.drawable.default_cover)
                                .into(posterContentCover)
                            Picasso.get().load(v14.replace("http://media.example", "https://static.example/images"))
                                .placeholder(R.drawable.default_cover)
                                .into(posterReadingCover)
                        }
                    }

                } catch (e: Exception) {

                }
            }, {
                // The third callback passed to requestEpubinfo hides the loading indicator.
                loading.hide()
            })
        }
    }

    /**
     * Uses the view's measured size, so it returns null until the view has been measured; for
     * example, a 1080x1600 poster needs 1080*1600*4 = 6,912,000 bytes in ARGB_8888.
     */
    fun getBitmap(view: View): Bitmap? {
        val measuredWidth = view.measuredWidth
        val measuredHeight = view.measuredHeight
        if (measuredWidth > 0 && measuredHeight > 0) {
            val bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
            if (bitmap != null) {
                val canvas = Canvas(bitmap)
                // The canvas is filled with white before drawing, so transparent areas of the view
                // come out white in the image.
                canvas.drawColor(Color.WHITE)
                view.draw(canvas)
                return bitmap
            }
        }
        return null
    }

    /* 保存裁剪后的Bitmap */
    fun saveCroppedImage(bmp: Bitmap) {
        // Does nothing when external storage is not mounted; otherwise it writes into a BmpImage
        // folder under the storage root and creates that folder on first use.
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            val sdcardDir = Environment.getExternalStorageDirectory()
            val path = sdcardDir.absolutePath + "/BmpImage/"
            val dirs = File(path)
            if (!dirs.exists()) dirs.mkdirs()
            var fos: FileOutputStream? = null
            // Naming by current milliseconds gives one new file per call, as long as two calls do
            // not fall in the same millisecond.
            val file = File(path, System.currentTimeMillis().toString() + ".png")
            try {
                fos = FileOutputStream(file)
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
            try {
                fos?.flush()
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
    }

    /**
     * isFriends true sends to WXSceneTimeline and false sends to WXSceneSession; the thumbnail is
     * always scaled to 150x150 pixels, whatever the source aspect ratio.
     */
    internal fun shareImage(bmp: Bitmap, isFriends: Boolean) {
        val iwxapi: IWXAPI = WXAPIFactory.createWXAPI(this, MM_APP_ID, false)
        val imgObj = WXImageObject(bmp)
        val msg = WXMediaMessage()
        msg.mediaObject = imgObj
        val thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true)
        // The thumbnail must be scaled before this recycle, because a recycled bitmap can no
        // longer be read.
        bmp.recycle()
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true)  // 设置缩略图
        val req = SendMessageToWX.Req()
        // The timestamp serves as the transaction string that tags this request.
        req.transaction = System.currentTimeMillis().toString()
        req.message = msg
        req.scene = if (isFriends) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
        iwxapi.sendReq(req)
    }

    /**
     * Sends a fixed text message to WXSceneSession and always uses the same text and description.
     */
    private fun shareText() {
        val iwxapi: IWXAPI = WXAPIFactory.createWXAPI(this, MM_APP_ID, false)
        val text = "人生几何，对酒当歌"
        val textObj = WXTextObject()
        textObj.text = text
        val msg = WXMediaMessage()
        msg.mediaObject = textObj
        msg.description = "分享"
        msg.mediaTagName = ""


        val req = SendMessageToWX.Req()
        req.transaction = System.currentTimeMillis().toString()
        req.message = msg
        req.scene =
                SendMessageToWX.Req.WXSceneSession

        iwxapi.sendReq(req)
    }

    /**
     * Builds a launch request for the release build of a mini program and opens it at the given
     * path with its query parameters.
     */
    private fun callXiaoDaKa() {
        val iwxapi: IWXAPI = WXAPIFactory.createWXAPI(this, MM_APP_ID, false)
        val req = WXLaunchMiniProgram.Req()
        req.userName = "YOUR_MINI_PROGRAM_ID" // 填小程序原始id
        req.path = "pages/index/index?wxID=YOUR_WX_ID&scene=YOUR_SCENE" // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE // 可选打开Release或Test版本小程序
        iwxapi.sendReq(req)
    }

    private fun showFeedsPop() {
        if (mPopupWindow == null) {
            val popWindow = PopupWindow(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            val contentView = layoutInflater.inflate(R.layout.pop_window_share, null)
            // A background drawable is set together with isOutsideTouchable, so a tap outside the
            // popup dismisses it.
            popWindow.setBackgroundDrawable(ColorDrawable())
            popWindow.contentView = contentView
            val shareWechat = contentView.findViewById<TextView>(R.id.shareWechat)!!
            val shareWeFriend =
                contentView.findViewById<TextView>(R.id.shareWeFriend)!!
            shareWechat.setOnClickListener {
                // The poster is captured when the entry is tapped, so the image shows whatever the
                // network callbacks have filled in by then.
                poster.also {
                    getBitmap(it)?.also { bmp ->
                        shareImage(bmp, false)
                    }
                }
                popWindow.dismiss()
            }
            shareWeFriend.setOnClickListener {
                poster.also {
                    getBitmap(it)?.also { bmp ->
                        shareImage(bmp, true)
                    }
                }
                popWindow.dismiss()
            }
            // Focusable lets the popup take back-key and touch focus while it is shown.
            popWindow.isFocusable = true
            popWindow.isOutsideTouchable = true
            mPopupWindow = popWindow
        }
        // Anchored at the bottom of posterLayout with no offset, spanning the full width and
        // wrapping its content height.
        mPopupWindow?.showAtLocation(
            findViewById<ConstraintLayout>(R.id.posterLayout),
            Gravity.BOTTOM, 0, 0
        )
    }

    /**
     * Returns null for empty content, for a negative width or height, or when encoding throws
     * WriterException. Empty hint strings are left out, so ZXing uses its default for that hint.
     */
    private fun createQRCodeBitmap(
        content: String, width: Int, height: Int,
        characterSet: String, errorCorrectionLevel: String, margin: String,
        colorBlack: Int, colorWhite: Int, logoBitmap: Bitmap?, logoPercent: Float
    ): Bitmap? {
        // 判断内容合法性
        if ("" == content) {
            return null
        }
        if (width < 0 || height < 0) {
            return null
        }
        try {
            /** 2.将配置参数放入map中  */
            val hints: MutableMap<EncodeHintType, Any> = LinkedHashMap() //设置参数
            if (!characterSet.isEmpty()) {
                hints[EncodeHintType.CHARACTER_SET] = characterSet
            }
            if (!errorCorrectionLevel.isEmpty()) {
                hints[EncodeHintType.ERROR_CORRECTION] = errorCorrectionLevel
            }
            if (!margin.isEmpty()) {
                hints[EncodeHintType.MARGIN] = margin
            }
            /** 3.生成二维码  */
            val qrCodeWriter = QRCodeWriter()
            // ZXing scales the code up to the requested size; only the top-left width x height
            // cells are read below.
            val byteMatrix: BitMatrix = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hints)

            /** 4.根据二维码矩阵设置每个像素的颜色 */
            var pixels = IntArray(width * height)
            for (y in 0 until height) {
                for (x in 0 until width) {
                    if (byteMatrix[x, y]) {
                        // Pixels are stored row-major: with width 800, x=3 and y=2 go to index
                        // 2*800+3 = 1603.
                        pixels[y * width + x] = colorBlack
                    } else {
                        pixels[y * width + x] = colorWhite
                    }
                }
            }

            /** 5.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值，之后返回Bitmap对象  */
            val bitmap: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
            if (logoBitmap != null) {
                // Only a non-null logo triggers the overlay; without one the plain code is
                // returned.
                return addLogo(bitmap, logoBitmap, logoPercent)
            }
            return bitmap
        } catch (e: WriterException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 在二维码中间添加Logo图案
     */
    private fun addLogo(srcBitmap: Bitmap?, logoBitmap: Bitmap?, logoPercent: Float): Bitmap? {
        if (srcBitmap == null) {
            return null
        }
        if (logoBitmap == null) {
            return srcBitmap
        }

        /** 1.获取原始图片与Logo图片的宽与高  */
        val srcWidth = srcBitmap.width
        val srcHeight = srcBitmap.height
        val logoWidth = logoBitmap.width
        val logoHeight = logoBitmap.height

        val bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        /** 3.绘制原始图片  */
        canvas.drawBitmap(srcBitmap, 0f, 0f, null)

        /** 4.绘制logo图片，logo大小为二维码整体大小的logoPercent  */
        canvas.scale(
            srcWidth * logoPercent / logoWidth,
            srcHeight * logoPercent / logoHeight,
            (srcWidth / 2).toFloat(),
            (srcHeight / 2).toFloat()
        )

        // The logo is drawn at its own size, centred, and the earlier scale about the centre
        // shrinks it. For example, with an 800-pixel code, a 192-pixel logo and logoPercent 0.2,
        // the scale is 160/192. The logo's span of 304..496 maps to 320..480, which is 160 pixels
        // wide. Integer division can shift odd sizes by half a pixel.
        canvas.drawBitmap(logoBitmap, (srcWidth / 2 - logoWidth / 2).toFloat(), (srcHeight / 2 - logoHeight / 2).toFloat(), null)
        return bitmap
    }

}
