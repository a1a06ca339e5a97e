/*
 * Finds the WebViews belonging to a target object by calling a script function through the owning
 * ActivityEventSender. findWebViews invokes that function with the owner's script context, the
 * owner and the target wrapped in a one-element list, and casts the result to a List. If the call
 * throws, it logs two decoded messages with the source name through ErrorLogger and returns null.
 * decode builds those messages from charTable under XorCipherState.lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import java.util.Collections;
import java.util.List;

final class ActivityEventSender$5 implements WebViewFinder {
    private static int branchState = 1;
    private static int branchCounter;
    private static char[] charTable = {};
    private static long xorKey = 3760194735235404811L;
    private ActivityEventSender val$outer;
    /**
     * Script function whose result for a target is read as the list of WebViews.
     */
    private ScriptFunction val$webViewPool;
    /**
     * Appended to the error log message, naming where the lookup came from.
     */
    private String val$from;

    public ActivityEventSender$5(ActivityEventSender owner, ScriptFunction function, String source) {
        val$outer = owner;
        val$webViewPool = function;
        val$from = source;
    }

    // Decodes an obfuscated string from the char table.
    private static String decode(char key, int length, int offset) {
        synchronized (XorCipherState.lock) {
            char[] chars = new char[length];
            XorCipherState.index = 0;
            while (true) {
                int index = XorCipherState.index;
                if (index >= length) {
                    return new String(chars);
                }
                // Each output character is the table entry at offset + i XORed with i * xorKey and
                // the key, truncated to 16 bits. The first log string is 16 characters long, since
                // the tap timeout shifted right by 16 is 0. The second is 28 characters starting
                // at cell 16.
                chars[index] = (char) (int) (charTable[offset + index] ^ index * xorKey ^ key);
                index++;
                XorCipherState.index = index;
            }
        }
    }

    @Override
    public final List<WebView> findWebViews(Object target) {
        branchState = (branchCounter + 121) % 128;
        List list;
        try {
            list = (List) val$webViewPool.invoke(ActivityEventSender.getScriptContext(val$outer), val$outer,
                    Collections.singletonList(target)).getResult();
        } catch (Exception e) {
            ErrorLogger.log(decode((char) (60181 - Color.blue(0)), (ViewConfiguration.getTapTimeout() >> 16) + 16,
                    -1 - (byte) KeyEvent.getModifierMetaStateMask()).intern(),
                    new StringBuilder()
                    .append(decode((char) (-1 - ImageFormat.getBitsPerPixel(0)), 27 - TextUtils.lastIndexOf("", '0'),
                    ExpandableListView.getPackedPositionType(0L) + 16).intern()).append(val$from).toString());
            // A failed invocation yields null rather than an empty list, so callers must check for
            // it.
            return null;
        }
        int state = branchState + 61;
        branchCounter = state % 128;
        if (state % 2 != 0) {
            throw null;
        }
        return list;
    }
}
