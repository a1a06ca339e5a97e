/*
 * Wraps a JSON object together with a string identifier and serializes the pair into a new
 * two-field JSON object. The single-argument constructor makes a random UUID string as the
 * identifier. toJson puts the stored payload and identifier under keys built by decodeString. Any
 * throwable there is rethrown unchanged through rethrow, so the checked JSONException escapes
 * without a throws clause.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.UUID;

import org.json.JSONObject;

public final class ReportPayload {
    private JSONObject payload;
    private String uniqueId;

    /**
     * Delegates with a fresh random UUID, so each instance built this way gets its own identifier.
     */
    public ReportPayload(JSONObject payload) {
        this(payload, UUID.randomUUID().toString());
    }

    public ReportPayload(JSONObject payload, String uniqueId) {
        this.payload = payload;
        this.uniqueId = uniqueId;
    }

    public final JSONObject toJson() {
        try {
            JSONObject event = new JSONObject();
            event.put(decodeString("",(ViewConfiguration.getLongPressTimeout() >> 16) + 63277).intern(), payload);
            event.put(decodeString("",(8 + ExpandableListView.getPackedPositionType(0L)) + 2265).intern(), uniqueId);
            int next = sequenceIndex + 57;
            sequenceCounter = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return event;
        } catch (Throwable thrown) {
            // rethrow never returns, and writing it as a throw lets the method end without a
            // return statement.
            throw rethrow(thrown);
        }
    }

    public final JSONObject getPayload() {
        int counter = sequenceCounter;
        int next = counter + 91;
        sequenceIndex = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        JSONObject result = this.payload;
        counter += 109;
        sequenceIndex = counter % 128;
        if (counter % 2 != 0) {
            throw null;
        }
        return result;
    }

    public final String getUniqueId() {
        int next = sequenceIndex + 61;
        sequenceCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return this.uniqueId;
    }

    private static int sequenceIndex;
    private static int sequenceCounter = 1;

    private static long xorMask = 6852799368233319808L;

    /**
     * Each output char is the input char XORed with key times its index and with xorMask, cut to
     * 16 bits. A null value leaves chars null, so reading its length throws NullPointerException.
     */
    private static String decodeString(String value, int key) {
        char[] chars = value != null ?
            value.toCharArray() : null;
        // The loop index and key live in shared static fields of CharDecoder, so concurrent calls
        // need the lock to keep from overwriting each other's state.
        synchronized (CharDecoder.lock) {
            CharDecoder.key = key;

            char[] buffer = new char[chars.length];
            CharDecoder.index = 0;
            while (CharDecoder.index < chars.length) {
                buffer[CharDecoder.index] = (char)(chars[CharDecoder.index] ^ CharDecoder.key * CharDecoder.index ^ xorMask);
                CharDecoder.index++;
            }
            return new String(buffer);
        }
    }

    // Rethrows the given throwable unchanged without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable, checked or unchecked, propagates
        // as-is.
        throw (T) thrown;
    }
}
