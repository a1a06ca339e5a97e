/*
 * Provides JSON helpers for an SDK bridge: recursive truncation of string values, copying and
 * merging objects, converting arrays and objects into Java lists and maps, and building a
 * four-field payload. Truncation goes from truncateFields through truncateField or truncateElement
 * into truncateValue, which recurses back into truncateFields for nested objects and into
 * truncateArray for nested arrays. Key names, truncation suffixes and log texts are all produced
 * at run time by decodeString, which keeps its scratch values in the shared DecodeState fields
 * under DecodeState.LOCK.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {

    /**
     * Walks the object's own names and truncates each one not listed in excludeFields; a null list
     * excludes nothing. The loop sits inside the try, so one JSONException stops the walk and
     * leaves the remaining keys unchanged.
     */
    public static void truncateFields(final JSONObject skanData, final int maxLength, final List<String> excludeFields) {
        try {
            final JSONArray keys = skanData.names();
            if (keys != null) {
                for (int i = 0; i < keys.length(); i++) {
                    final String key = keys.optString(i);
                    if (excludeFields == null || !excludeFields.contains(key)) {
                        truncateField(skanData, key, maxLength);
                    }
                }
            }
        } catch (final JSONException e) {
            // Both arguments to ErrorLogger.log are computed at run time through decodeString.
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            ErrorLogger.log(decodeString(View.MeasureSpec.makeMeasureSpec(0, 0) + 9,
                    (byte) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 56), "").intern(),
                    decodeString(21 - View.resolveSize(0, 0), (byte) (TextUtils.indexOf("", "", 0) + 80), "").intern(), e);
        }
    }

    private static void truncateField(final JSONObject skanData, final String key, final int maxLength) throws JSONException {
        // A null result means the value was a nested container already truncated in place, or a
        // non-string value, so the key is left as it is.
        String truncatedValue = truncateValue(skanData.opt(key), maxLength);
        if (truncatedValue != null) {
            // putting null removes an empty string from the object
            if (truncatedValue.equals("")) {
                truncatedValue = null;
            }
            skanData.put(key, truncatedValue);
        }
    }

    /**
     * Mutates the array in place, one index at a time, so nested containers inside it are
     * truncated too.
     */
    private static void truncateArray(final JSONArray val, final int maxLength) throws JSONException {
        for (int i = 0; i < val.length(); i++) {
            truncateElement(val, i, maxLength);
        }
    }

    private static void truncateElement(final JSONArray val, final int i, final int maxLength) throws JSONException {
        // Unlike truncateField, an empty string is written back as-is, so array elements are never
        // removed and indices stay stable.
        String truncatedValue = truncateValue(val.opt(i), maxLength);
        if (truncatedValue != null) {
            val.put(i, truncatedValue);
        }
    }

    /**
     * Returns a string only for String input, unchanged when its length is at most maxLength.
     * maxLength must not be negative, or substring throws. Example: maxLength 5 and "abcdefgh"
     * give "abcde" followed by the decoded suffix, so the result can be longer than maxLength.
     */
    private static String truncateValue(final Object val, final int maxLength) throws JSONException {
        if (val instanceof JSONObject) {
            truncateObject((JSONObject) val, maxLength);
            return null;
        } else if (val instanceof JSONArray) {
            truncateArray((JSONArray) val, maxLength);
            return null;
        } else if (val instanceof String) {
            String str = (String) val;
            if (str.length() > maxLength) {
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                str = str.substring(0, maxLength) + decodeString(TextUtils.getTrimmedLength("") + 14,
                        (byte) (108 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)), "");
            }
            return str;
        }
        return null;
    }

    /**
     * Nested objects get no exclusion list, so excludeFields applies only to the top-level keys.
     */
    private static void truncateObject(final JSONObject val, final int maxLength) {
        truncateFields(val, maxLength, null);
    }

    public static JSONObject copyObject(final JSONObject sourceJSON) {
        return copyObjectStripped(sourceJSON, false);
    }

    /**
     * Makes a deep copy by serialising and re-parsing, so later changes to either object do not
     * affect the other. A null source or a parse failure yields a new empty object rather than
     * null.
     */
    public static JSONObject copyObjectStripped(final JSONObject sourceJSON, final boolean strip) {
        if (sourceJSON != null) {
            try {
                final JSONObject resultJSON = new JSONObject(sourceJSON.toString());
                if (strip) {
                    resultJSON.remove(BridgeKeys.KEY);
                }
                return resultJSON;
            } catch (final JSONException e) {
                // fall back to an empty object
            }
        }
        return new JSONObject();
    }

    /**
     * Copies entries shallowly: nested objects and arrays are shared by reference, and keys
     * already in jsonTo are overwritten. If either argument is null, nothing happens.
     */
    public static void mergeJson(final JSONObject jsonTo, final JSONObject jsonFrom, final boolean stripKey) {
        if (jsonTo != null && jsonFrom != null) {
            for (Iterator<String> iterator = jsonFrom.keys(); iterator.hasNext(); ) {
                String key = iterator.next();
                try {
                    jsonTo.put(key, jsonFrom.opt(key));
                } catch (final JSONException e) {
                    // keys that cannot be copied are skipped
                }
            }
            // The removal runs after the merge, so it also drops a BridgeKeys.KEY entry that
            // jsonTo already had.
            if (stripKey) {
                jsonTo.remove(BridgeKeys.KEY);
            }
        }
    }

    public static void mergeJson(final JSONObject jsonTo, final JSONObject jsonFrom) {
        mergeJson(jsonTo, jsonFrom, false);
    }

    /**
     * jsonObject must not be null. A missing key, or a value that is not an array, returns
     * defaults as given.
     */
    public static List<String> getStringList(final JSONObject jsonObject, final String key, final List<String> defaults) {
        final JSONArray jsonArray = jsonObject.optJSONArray(key);
        if (jsonArray == null) {
            return defaults;
        }
        return toStringList(jsonArray);
    }

    public static List<String> toStringList(final JSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }
        return JsonUtils.toList(jsonArray);
    }

    /**
     * The cast is unchecked, so elements that are not of type T only fail later, when the caller
     * uses them.
     */
    public static <T> List<T> toList(final JSONArray jsonArray) {
        return mapArray(jsonArray, new ArrayItemReader<T>() {
            @SuppressWarnings({"unchecked"})
            @Override
            public T read(final JSONArray array, final int index) {
                return (T) array.opt(index);
            }
        });
    }

    /**
     * Elements for which the reader returns null are dropped, so the list can be shorter than the
     * array. A null array returns null rather than an empty list.
     */
    public static <T> List<T> mapArray(final JSONArray array, final ArrayItemReader<T> reader) {

        if (array == null) {
            return null;
        }

        final ArrayList<T> list = new ArrayList<T>();
        for (int i = 0; i < array.length(); i++) {
            final T value = reader.read(array, i);
            if (value != null) {
                list.add(value);
            }
        }

        return list;
    }

    /**
     * Reads one element by index; returning null tells mapArray to skip that element.
     */
    public interface ArrayItemReader<T> {
        T read(JSONArray array, int index);
    }

    public static Map<String, String> toStringMap(final JSONObject json) {
        return mapValues(json, new MapValueReader<String>() {
            @Override
            public String read(final JSONObject json, final String key) {
                // Uses null as the fallback when no value can be read, instead of an empty string.
                return json.optString(key, null);
            }
        });
    }

    /**
     * Unlike mapArray, null values from the reader are still stored under their keys, so the map
     * always has one entry per key. A HashMap keeps no key order.
     */
    public static <T> Map<String, T> mapValues(final JSONObject json, final MapValueReader<T> reader) {

        if (json == null) {
            return null;
        }

        final Map<String, T> result = new HashMap<String, T>();

        for (final Iterator<String> it = json.keys(); it.hasNext(); ) {
            final String key = it.next();
            final T value = reader.read(json, key);
            result.put(key, value);
        }
        return result;
    }

    public interface MapValueReader<T> {
        T read(JSONObject json, String key);
    }

    /**
     * With conversionValue of zero or more, the four entries hold the given values. With a
     * negative value such as -1, four entries are all set to -1 and the other arguments are
     * ignored.
     */
    public static JSONObject buildPayload(int avgPurchase, int purchasers, long conversionValue, long timestamp) {
        JSONObject payload = new JSONObject();
        try {
            if (conversionValue > -1) {
                payload.put(decodeString((ViewConfiguration.getTouchSlop() >> 8) + 1,
                        (byte) (6 - android.os.Process.getGidForName("")), "").intern(), avgPurchase);
                payload.put(decodeString(1 - TextUtils.indexOf("", ""),
                        (byte) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 22), "").intern(), purchasers);
                // The sign of the maximum volume, as -1, 0 or 1, is part of the computed shift for
                // this key.
                float maxVolume = AudioTrack.getMaxVolume();
                payload.put(decodeString(1 - View.MeasureSpec.getSize(0),
                        (byte) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 22), "").intern(), conversionValue);
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                payload.put(decodeString(-ImageFormat.getBitsPerPixel(0),
                        (byte) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 118),
                        "").intern(), timestamp);
            } else {
                payload.put(decodeString((ViewConfiguration.getLongPressTimeout() >> 16) + 1,
                        (byte) (View.combineMeasuredStates(0, 0) + 7), "").intern(), -1);
                payload.put(decodeString(-TextUtils.lastIndexOf("", '0'),
                        (byte) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 22), "").intern(), -1);
                payload.put(decodeString((ViewConfiguration.getTapTimeout() >> 16) + 1,
                        (byte) (TextUtils.lastIndexOf("", '0') + 24), "").intern(), -1);
                payload.put(decodeString(1 - KeyEvent.keyCodeFromString(""),
                        (byte) (View.MeasureSpec.getSize(0) + 119), "").intern(), -1);
            }
        } catch (JSONException e) {
            // A failed put is logged and the payload is still returned, holding whatever entries
            // were added before the failure.
            ErrorLogger.log(decodeString((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 9,
                    (byte) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 57), "").intern(),
                    decodeString(29 - KeyEvent.normalizeMetaState(0),
                            (byte) (TextUtils.indexOf("", '0', 0) + 4), "").intern(), e);
        }
        return payload;
    }

    /**
     * Lookup grid read row by row; a cell's index is row * modulus + col.
     */
    private static char[] alphabet = new char[]{};
    /**
     * Width of the grid, and the divisor that turns a character code into a row and a column.
     */
    private static char modulus = 6;

    // Decodes an obfuscated string pair by pair using the alphabet grid.
    private static String decodeString(int length, byte shift, String message) {
        // Every decodeString call writes the same static DecodeState fields, so the lock keeps
        // concurrent calls from overwriting each other's index and row or column values.
        synchronized (DecodeState.LOCK) {
            char[] messageBuffer = null;
            char[] output = null;
            messageBuffer = (char[]) (message != null ? message.toCharArray() : message);
            output = new char[length];
            // a trailing odd character is only shifted
            if (length % 2 != 0) {
                // Decrementing leaves an even count, so the pair loop below never reads past the
                // end of the buffer.
                length--;
                output[length] = (char) (messageBuffer[length] - shift);
            }
            if (length > 1) {
                DecodeState.index = 0;
                while (DecodeState.index < length) {
                    DecodeState.first = messageBuffer[DecodeState.index];
                    DecodeState.second = messageBuffer[DecodeState.index + 1];

                    // A pair of identical characters is not looked up in the grid; each of the two
                    // is just shifted down by shift.
                    if (DecodeState.first == DecodeState.second) {
                        output[DecodeState.index] = (char) (DecodeState.first - shift);
                        output[DecodeState.index + 1] = (char) (DecodeState.second - shift);
                    } else {
                        DecodeState.rowA = DecodeState.first / modulus;
                        DecodeState.colA = DecodeState.first % modulus;
                        DecodeState.rowB = DecodeState.second / modulus;
                        DecodeState.colB = DecodeState.second % modulus;

                        // Same column: both rows move up by one and wrap around. Example with
                        // modulus 6: codes 7 and 13 give rows 1 and 2, both in column 1, which
                        // become rows 0 and 1, so grid indices 1 and 7.
                        if (DecodeState.colA == DecodeState.colB) {
                            DecodeState.rowA = (DecodeState.rowA - 1 + modulus) % modulus;
                            DecodeState.rowB = (DecodeState.rowB - 1 + modulus) % modulus;
                            int indexA = DecodeState.rowA * modulus + DecodeState.colA;
                            int indexB = DecodeState.rowB * modulus + DecodeState.colB;
                            output[DecodeState.index] = alphabet[indexA];
                            output[DecodeState.index + 1] = alphabet[indexB];
                        } else if (DecodeState.rowA == DecodeState.rowB) {
                            DecodeState.colA = (DecodeState.colA - 1 + modulus) % modulus;
                            DecodeState.colB = (DecodeState.colB - 1 + modulus) % modulus;
                            int indexA = DecodeState.rowA * modulus + DecodeState.colA;
                            int indexB = DecodeState.rowB * modulus + DecodeState.colB;
                            output[DecodeState.index] = alphabet[indexA];
                            output[DecodeState.index + 1] = alphabet[indexB];
                        } else {
                            // Different row and column: each character keeps its row and takes the
                            // other's column. Example: codes 7 (row 1, col 1) and 16 (row 2, col
                            // 4) give indices 10 and 13.
                            int indexA = DecodeState.rowA * modulus + DecodeState.colB;
                            int indexB = DecodeState.rowB * modulus + DecodeState.colA;
                            output[DecodeState.index] = alphabet[indexA];
                            output[DecodeState.index + 1] = alphabet[indexB];
                        }
                    }
                    DecodeState.index += 2;
                }
            }
            return new String(output);
        }
    }
}
