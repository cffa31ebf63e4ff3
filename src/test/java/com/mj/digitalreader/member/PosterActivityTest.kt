/*
 * Robolectric tests of PosterActivity against a local BackendServer. Each test stores tokens in
 * the reader settings preferences, starts the activity with a book id, and runs the main looper
 * until the backend's answers and Picasso's image loads show on screen. The assertions read back
 * texts, decode the QR images with ZXing, tell served images from defaults by bitmap width, and
 * parse the share intents the activity sends. startBackend runs before each test and sets the
 * mj.backend.url property to the server's address, and stopBackend clears it again.
 */
package com.mj.digitalreader.member

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.mj.digitalreader.R
import com.mj.digitalreader.stubs.BackendServer
import com.squareup.picasso.PicassoProvider
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject

import kotlinx.android.synthetic.main.activity_poster.*

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import java.net.ServerSocket
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Base64
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class PosterActivityTest {

    private lateinit var backend: BackendServer

    @Before
    fun startBackend() {
        // The provider that gives Picasso its context, created as at app start.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        // Port 0 picks any free port, and url() then reports the one that was taken.
        backend = BackendServer.start(0)
        System.setProperty("mj.backend.url", backend.url())
    }

    @After
    fun stopBackend() {
        backend.stop()
        System.clearProperty("mj.backend.url")
    }

    @Test
    fun posterShowsTheDateCodesMemberAndBookFromTheBackend() {
        storeTokens("reader001")
        val activity = open("1001")
        await { activity.posterUserName.text == "书友小明" && activity.loading.visibility == View.GONE }
        // Each image must have come from the backend, which is recognised by width: 40 for the
        // user icon and 60 for both covers.
        await { served(activity.posterUserIcon, 40) && served(activity.posterContentCover, 60) && served(activity.posterReadingCover, 60) }

        assertEquals(SimpleDateFormat("yyyy/MM/dd").format(Date()), activity.posterUserDate.text.toString())
        assertEquals("https://w.url.cn/s/AQRTiUl", qrText(activity.posterXdk))
        // The invite code in the app QR is the subject of the stored token, reader001.
        assertEquals("https://static.example/apps/reader.html?eventid=event001&code=reader001", qrText(activity.appBarcode))
        assertTrue(activity.posterContentTitle.text.startsWith("我正在阅读《江城旧影》"))
    }

    @Test
    fun shareItemsSendThePosterToWeChatChatAndMoments() {
        storeTokens("reader001")
        val activity = open("1001")
        await { activity.loading.visibility == View.GONE }

        for ((item, scene) in listOf(R.id.shareWechat to SendMessageToWX.Req.WXSceneSession,
                R.id.shareWeFriend to SendMessageToWX.Req.WXSceneTimeline)) {
            // The title bar's right button opens the share popup again each round.
            activity.titleRightButton.performClick()
            shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(item)!!.performClick()
            // Runs what the click posted to the main looper before the started activities are
            // read.
            shadowOf(getMainLooper()).idle()

            // The storage permission request started at opening comes first.
            val intent = generateSequence { shadowOf(activity).nextStartedActivity }
                .first { it.component?.packageName == "com.tencent.mm" }
            // fromBundle rebuilds the request the activity packed into the intent's extras, so its
            // scene and message can be checked.
            val req = SendMessageToWX.Req().apply { fromBundle(intent.extras) }
            assertEquals(scene, req.scene)
            val image = (req.message.mediaObject as WXImageObject).imageData
            // The full image keeps the poster view's width, and the thumbnail must be non-empty.
            assertEquals(activity.poster.width, BitmapFactory.decodeByteArray(image, 0, image.size).width)
            assertTrue(req.message.thumbData.isNotEmpty())
        }
    }

    @Test
    fun withNoUsableTokenStoredThePosterOpensWithoutInviteCode() {
        // none stored, an empty one, and one without a subject
        for (uat in listOf(null, "", unsignedJwt("""{"name":"reader001"}"""))) {
            RuntimeEnvironment.getApplication().getSharedPreferences("org.readium.r2.settings", Context.MODE_PRIVATE)
                .edit().putString("uat", uat).commit()
            val activity = open("1001")
            await { activity.loading.visibility == View.GONE }

            // With no subject there is no invite code, so the app QR is never drawn. The fixed QR
            // still is, and the activity stays open.
            assertNull(activity.appBarcode.drawable)
            assertEquals("https://w.url.cn/s/AQRTiUl", qrText(activity.posterXdk))
            assertFalse(activity.isFinishing)
        }
    }

    @Test
    fun unknownBookKeepsTheDefaultTitleAndCovers() {
        storeTokens("reader001")
        val activity = open("9999")
        await { activity.posterUserName.text == "书友小明" && activity.loading.visibility == View.GONE }

        // A freshly inflated layout gives the title as the XML sets it, and the screen must still
        // show that title for an unknown book.
        val fresh = activity.layoutInflater.inflate(R.layout.activity_poster, null)
        assertEquals(fresh.findViewById<TextView>(R.id.posterContentTitle)!!.text, activity.posterContentTitle.text)
        assertFalse(served(activity.posterContentCover, 60))
        assertFalse(served(activity.posterReadingCover, 60))
    }

    @Test
    fun withTheBackendDownTheScreenStaysUsable() {
        // ServerSocket(0) takes a free port and closes it again, which leaves a URL on which
        // nothing listens.
        System.setProperty("mj.backend.url", "http://127.0.0.1:" + ServerSocket(0).use { it.localPort })
        storeTokens("reader001")
        val activity = open("1001")
        await { activity.loading.visibility == View.GONE }

        assertEquals("", activity.posterUserName.text.toString())
        // The app QR still shows because it is built from the stored token without the backend.
        assertEquals("https://static.example/apps/reader.html?eventid=event001&code=reader001", qrText(activity.appBarcode))
        activity.titleRightButton.performClick()
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.isShowing)
    }

    /** Stores an app token and an unsigned JWT as the user token, as setup_token does. */
    private fun storeTokens(subject: String) {
        RuntimeEnvironment.getApplication()
            .getSharedPreferences("org.readium.r2.settings", Context.MODE_PRIVATE)
            .edit().putString("aat", "app-token").putString("uat", unsignedJwt("""{"sub":"$subject"}""")).commit()
    }

    private fun unsignedJwt(payload: String): String {
        // Header and payload are base64url without padding, joined by dots. The empty part after
        // the last dot is the absent signature, as alg none implies.
        val encoder = Base64.getUrlEncoder().withoutPadding()
        return encoder.encodeToString("""{"alg":"none","typ":"JWT"}""".toByteArray()) + "." +
                encoder.encodeToString(payload.toByteArray()) + "."
    }

    /** Starts PosterActivity the way ShareMenuItemListener does. */
    private fun open(fbookid: String): PosterActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), PosterActivity::class.java)
            .putExtra("fbookid", fbookid)
        return Robolectric.buildActivity(PosterActivity::class.java, intent).setup().get()
    }

    /**
     * Runs the main looper until done holds; the requests and image loads run on other threads
     * (Picasso hands its results over after a delay, so the clock moves on too).
     */
    private fun await(done: () -> Boolean) {
        // The loop fails after 10 seconds rather than hanging. Each round sleeps so other threads
        // can progress, then moves the main looper's clock on by 50 ms so delayed posts run.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    /** Whether view shows an image of the replacement's media (told apart from the defaults by width). */
    private fun served(view: ImageView, width: Int) = (view.drawable as? BitmapDrawable)?.bitmap?.width == width

    private fun qrText(view: ImageView): String {
        val bitmap = (view.drawable as BitmapDrawable).bitmap
        // getPixels fills the array row by row with ARGB ints, which is the layout
        // RGBLuminanceSource expects.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        // HybridBinarizer turns the luminance into black and white before decoding. decode throws
        // if no QR code is found.
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
    }
}
