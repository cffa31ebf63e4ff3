/*
 * Forwards word lookups to a third-party search SDK, whose setup runs once in the static
 * initializer before the first lookup, with results delivered through the caller's callback.
 */
package com.mj.digitalreader.hydcd;

import android.content.Context;

import com.torrenix.wordsearchlib.search.WordSearchCallback;
import com.torrenix.wordsearchlib.search.WordSearchManager;

public class HanYuDaCiDian {
    // Registers the word search SDK with the app credentials
    static {
        WordSearchManager.getInstance().sdkInit("YOUR_APP_ID",
                "YOUR_APP_SECRET");
    }

    /**
     * Returns nothing itself, so the caller gets the search outcome only through the supplied
     * callback.
     */
    public static void GetWordContentHttp(Context context, String wordContent, WordSearchCallback callback) {
        WordSearchManager.getInstance().sdkSearchContent(context, wordContent, callback);
    }
}
