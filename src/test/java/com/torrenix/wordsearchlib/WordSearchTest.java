/*
 * Robolectric tests of HanYuDaCiDian's word lookup and WordSearchManager's dialogs against a
 * DictionaryServer on a free local port. setUp starts the server from its JSON data and sets the
 * wordsearch.server property so the library sends its token and query requests there. tearDown
 * stops the server and clears the property. Searches report back through Result, and waitFor idles
 * the main looper until a flag or view shows the outcome, so each assertion runs after the
 * callback. The server's count of issued tokens shows when a kept token is reused.
 */
package com.torrenix.wordsearchlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.mj.digitalreader.hydcd.HanYuDaCiDian;
import com.torrenix.wordsearchlib.search.WordSearchCallback;
import com.torrenix.wordsearchlib.search.WordSearchContentBean;
import com.torrenix.wordsearchlib.search.WordSearchDialog;
import com.torrenix.wordsearchlib.search.WordSearchManager;
import com.torrenix.wordsearchlib.stubs.DictionaryServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.function.BooleanSupplier;

/**
 * Word search against the dictionary replacement on 127.0.0.1, as HanYuDaCiDian calls it.
 */
@RunWith(RobolectricTestRunner.class)
public class WordSearchTest {

    private DictionaryServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new DictionaryServer(0, new File("stubs/dictionary-data.json"));
        server.start();
        System.setProperty("wordsearch.server", "http://127.0.0.1:" + server.getPort());
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("wordsearch.server");
    }

    @Test
    public void knownWordGivesDefinitionAndSource() throws Exception {
        Result result = search("你好");
        // code stays null unless onFailed ran, and the message, if any, becomes the assertion's
        // text.
        assertNull(result.message, result.code);
        assertTrue(result.content.docXml.contains("<def>见面时的招呼语，表示问候。</def>"));
        assertEquals("内容源自：聚典平台——《示例词典》", result.content.docSource);
    }

    @Test
    public void secondWordSameDayReusesKeptToken() throws Exception {
        search("你好");
        Result second = search("学习");
        assertTrue(second.content.docXml.contains("<word>学习</word>"));
        // Two searches need only one token: the token fetched for the first word is kept and
        // reused for the second on the same day.
        assertEquals(1, server.getTokensIssued());
    }

    @Test
    public void twoSearchesAtOnceEachReachTheirOwnCallback() throws Exception {
        Result first = new Result();
        Result second = new Result();
        // Both requests start before either finishes, each with its own callback, so crossed
        // results would show in the words received.
        HanYuDaCiDian.GetWordContentHttp(context, "你好", first);
        HanYuDaCiDian.GetWordContentHttp(context, "学习", second);
        waitFor(() -> first.done && second.done);
        assertTrue(first.content.docXml.contains("<word>你好</word>"));
        assertTrue(second.content.docXml.contains("<word>学习</word>"));
    }

    @Test
    public void unknownWordFailsWithParseError() throws Exception {
        Result result = search("不存在的词");
        assertEquals(Integer.valueOf(-1002), result.code);
        assertEquals("SDK数据解析失败", result.message);
    }

    @Test
    public void serverDownFailsWithTokenError() throws Exception {
        // With the server stopped, the token request cannot reach it, which gives the
        // authentication error -1000.
        server.stop();
        Result result = search("你好");
        assertEquals(Integer.valueOf(-1000), result.code);
        assertEquals("SDK接口认证失败", result.message);
    }

    @Test
    public void refusedQueryFailsWithQueryError() throws Exception {
        // a token kept from earlier today that the server does not know
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The kept token is stored as date, comma, token. Today's date makes it count as current,
        // so it is sent without asking for a new one.
        context.getSharedPreferences("WordSearch", Context.MODE_PRIVATE).edit()
                .putString("token", today + ",stale-token").commit();
        Result result = search("你好");
        assertEquals(Integer.valueOf(-1001), result.code);
        assertEquals("SDK接口查询失败", result.message);
        // No token was issued, which shows the stale one was used and not replaced after the
        // refusal.
        assertEquals(0, server.getTokensIssued());
    }

    @Test
    public void textSearchShowsResultInDialog() throws Exception {
        Class.forName(HanYuDaCiDian.class.getName()); // its static block runs sdkInit, as in the app
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        WordSearchManager.getInstance().sdkTextSearch(activity, "阅读", 300, 600);
        TextView source = waitForDialogView(R.id.tv_source);
        // The source line becomes visible only once the result has arrived, so this wait covers
        // the lookup.
        waitFor(() -> source.getVisibility() == View.VISIBLE);
        assertEquals("内容源自：聚典平台——《示例词典》", source.getText().toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("阅读", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // the WebView's formatXml gets the entry (its JavaScript does not run here)
        WebView webView = dialog.findViewById(R.id.web_view);
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().startsWith("javascript:formatXml('<entry><word>阅读</word>"));

        // the system recreates the activity with the dialog shown, and restores the dialog
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Finding the dialog under its tag in the recreated activity shows that it came back with
        // the fragment state.
        assertTrue(controller.get().getFragmentManager().findFragmentByTag("word_search_dialog") instanceof WordSearchDialog);
    }

    @Test
    public void boundTextViewLongPressSearchShowsNotFound() throws Exception {
        Class.forName(HanYuDaCiDian.class.getName());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView textView = new TextView(activity);
        textView.setText("世界，你好。");
        activity.setContentView(textView);
        // Idling lets the view be laid out, so getLayout below is not null.
        shadowOf(Looper.getMainLooper()).idle();
        WordSearchManager.getInstance().sdkTextViewBinding(activity, textView);
        shadowOf(Looper.getMainLooper()).idle();

        // long-press at the left edge of "世" (Robolectric's legacy text layout has no glyph widths), then the search action
        Layout layout = textView.getLayout();
        // These are the coordinates of the first character's left edge, centred vertically in the
        // first line, moved from layout to view space by adding the paddings.
        float x = textView.getTotalPaddingLeft() + layout.getPrimaryHorizontal(0);
        float y = textView.getTotalPaddingTop() + (layout.getLineTop(0) + layout.getLineBottom(0)) / 2f;
        long now = SystemClock.uptimeMillis();
        // The down event at that point comes before the long press, as a real touch would.
        textView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        textView.performLongClick();
        // Clicking the popup's content view is the search action.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();

        TextView content = waitForDialogView(R.id.tv_content);
        waitFor(() -> "未找到相关释义".equals(content.getText().toString()));
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tv_title);
        // The title holds the first two characters of the text, which is the word found at the
        // pressed point.
        assertEquals("世界", title.getText().toString());
    }

    private Result search(String word) throws InterruptedException {
        Result result = new Result();
        HanYuDaCiDian.GetWordContentHttp(context, word, result);
        waitFor(() -> result.done);
        return result;
    }

    private static <T extends View> T waitForDialogView(int id) throws InterruptedException {
        // The latest dialog is read anew each round, since it may not exist yet or may not hold
        // the view.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** Idles the main looper (where WordSearchManager's handler delivers) until done, at most 15 s. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The loop fails after 15 seconds instead of hanging. Each round moves the main looper's
        // clock 50 ms so delayed posts run, then sleeps so the network threads can progress.
        long deadline = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /**
     * Records one outcome: content on success, or code and message on failure. done is set either
     * way, and search and waitFor poll it.
     */
    private static class Result implements WordSearchCallback {
        WordSearchContentBean content;
        /**
         * code is an Integer rather than an int, so null means onFailed was never called.
         */
        Integer code;
        String message;
        boolean done;

        @Override
        public void onSuccess(WordSearchContentBean contentBean) {
            content = contentBean;
            done = true;
        }

        @Override
        public void onFailed(int code, String message) {
            this.code = code;
            this.message = message;
            done = true;
        }
    }
}
