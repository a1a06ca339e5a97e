/*
 * Reports on the MobileAds class to the bridge layer: it returns that class as the provider class,
 * its name and version as text rebuilt from an internal char table, and a status based on whether
 * a class named by another rebuilt string can be loaded. Every method moves the shared static
 * counters seedG and seedH, writing one from the other modulo 128, and a few branches depend on
 * their parity. decode keeps its loop position in the static DecodeState2 fields, so all calls run
 * under one shared lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.google.android.gms.ads.MobileAds;

public final class AdsProvider extends Provider {
    /**
     * Both counters start at 1 or 0 and only ever get small positive constants added before % 128,
     * so they stay within 0..127.
     */
    private static int seedG = 1;
    private static int seedH;
    /**
     * Select which input decode reads: flagA picks the bytes of string2, otherwise flagB picks the
     * chars of string, and with both false the int array is used.
     */
    private static boolean flagA = true;
    private static boolean flagB = true;
    /**
     * Subtracted from every table entry that decode looks up.
     */
    private static int salt = 161;
    private static char[] table = {};

    @Override
    public final Class getProviderClass() {
        // Example: with seedH 0, seedG becomes 119 and seedH becomes (119 + 43) % 128 = 34.
        seedH = ((seedG = (seedH + 119) % 128) + 43) % 128;
        return MobileAds.class;
    }

    /**
     * Builds the result in reverse input order: output position i takes input element length-1-i,
     * shifts it by offset to index table, and subtracts salt. For input [a, b, c], resultChars[0]
     * comes from c.
     */
    private static String decode(String string, int[] iArr, int offset, String string2) {
        try {
            // Checked exceptions thrown by getBytes are caught below and passed on unchanged.
            byte[] bytes = (byte[]) (string2 != null ? string2.getBytes("") : string2);
            char[] charArray = (char[]) (string != null ? string.toCharArray() : string);
            String result;
            // The loop index and length are static fields, so the lock keeps concurrent callers
            // from overwriting each other's position.
            synchronized (DecodeState2.lock) {
                char[] source = table;
                int saltValue = salt;
                if (flagA) {
                    char[] resultChars = new char[DecodeState2.length = bytes.length];
                    DecodeState2.index = 0;
                    while (DecodeState2.index < DecodeState2.length) {
                        int position = DecodeState2.index;
                        int last = DecodeState2.length - 1;
                        int current = DecodeState2.index;
                        // The byte path adds offset while the char and int paths subtract it.
                        // Bytes are signed, so each byte plus offset must still be a valid table
                        // index.
                        resultChars[position] = (char) (source[bytes[last - current] + offset] - saltValue);
                        DecodeState2.index = current + 1;
                    }
                    return new String(resultChars);
                }
                if (flagB) {
                    char[] resultChars = new char[DecodeState2.length = charArray.length];
                    DecodeState2.index = 0;
                    while (DecodeState2.index < DecodeState2.length) {
                        int position = DecodeState2.index;
                        int last = DecodeState2.length - 1;
                        int current = DecodeState2.index;
                        resultChars[position] = (char) (source[charArray[last - current] - offset] - saltValue);
                        DecodeState2.index = current + 1;
                    }
                    return new String(resultChars);
                }
                // Reached only when both flags are false; iArr must then be non-null.
                char[] resultChars = new char[DecodeState2.length = iArr.length];
                DecodeState2.index = 0;
                while (DecodeState2.index < DecodeState2.length) {
                    int position = DecodeState2.index;
                    int last = DecodeState2.length - 1;
                    int current = DecodeState2.index;
                    resultChars[position] = (char) (source[iArr[last - current] - offset] - saltValue);
                    DecodeState2.index = current + 1;
                }
                result = new String(resultChars);
            }
            return result;
        } catch (Throwable undeclaredError) {
            // rethrow lets a checked exception leave without being declared or wrapped.
            throw rethrow(undeclaredError);
        }
    }

    /**
     * Returns false when the lookup throws anything. When Prode.isEnabled() is true, the lookup is
     * skipped and the method goes straight to the final return.
     */
    private static boolean checkClassAvailable() {
        seedH = (seedG + 33) % 128;
        try {
            if (!Prode.isEnabled()) {
                // Edge slop is a small pixel count, so shifting it right by 16 gives 0 for any
                // value below 65536, and the offset is 127.
                Class.forName(decode(null, null, (ViewConfiguration.getEdgeSlop() >> 16) + 127,
                        "")
                        .intern());
                return true;
            }
        } catch (Throwable err) {
            return false;
        }
        int counter = seedG + 97;
        seedH = counter % 128;
        if (counter % 2 != 0) {
            throw null;
        }
        return true;
    }

    @Override
    public final String getSdkName() {
        // Counter parity picks the offset. With packed position 0 the type term is 0, so the
        // offset is 51 when the counter is odd and 127 when it is even.
        int counter = seedG + 91;
        seedH = counter % 128;
        return decode(null, null,
                counter % 2 != 0 ? ExpandableListView.getPackedPositionType(0L) + 51
                : 127 - ExpandableListView.getPackedPositionType(0L),
                "")
                .intern();
    }

    @Override
    public final SdkStatus getStatus() {
        seedH = (seedG + 89) % 128;
        if (checkClassAvailable()) {
            return new Loader.Available(getSdkVersion());
        }
        Loader loader = new Loader(getSdkVersion());
        seedG = (seedH + 59) % 128;
        return loader;
    }

    @Override
    public final String getSdkVersion() {
        int counter = seedH + 89;
        seedG = counter % 128;
        // Java masks a shift count of 109 to 13, so for a small touch slop the even branch gives
        // offset 0. The odd branch gives 127 for any touch slop under 256.
        String result = decode(null, null,
                counter % 2 == 0 ? (ViewConfiguration.getTouchSlop() >> 109) * 24
                : 127 - (ViewConfiguration.getTouchSlop() >> 8), "").intern();
        seedH = (seedG + 11) % 128;
        return result;
    }

    /**
     * T is inferred as an unchecked type at the call site, so the compiler accepts the throw. The
     * RuntimeException return type lets callers write throw rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
