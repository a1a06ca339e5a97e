/*
 * Validates custom mediation revenue and, if it passes, sends it as a one-element JSON list
 * through SdkCore on the ConnectionManager executor, then marks the reporter as reported. Each
 * construction registers a ReportRevenueCallback bound to the new instance on the EventBus
 * instance. ReportRevenueTask, which holds such a callback, reads and clears the reported flag
 * through the static accessors here. Invalid input is dropped: a null revenue silently, the other
 * failures with an ErrorLogger entry. Log texts, network names and the request name are built at
 * run time by three private decoders, each guarding its static working state with its own lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;
import com.ironsource.adqualitysdk.sdk.ISAdQualityCustomMediationRevenue;
import com.ironsource.adqualitysdk.sdk.ISAdQualityMediationNetwork;

import java.util.Collections;

import org.json.JSONObject;

public final class RevenueReporter {
    /**
     * Target of both the revenue send and the follow-up event sent by ReportRevenueTask.
     */
    private final SdkCore controller;
    /**
     * Set true once a send task has called sendRevenue; cleared by ReportRevenueTask after it
     * sends its event.
     */
    private boolean reported;

    public RevenueReporter(SdkCore controller) {
        this.controller = controller;

        EventBus.getInstance()
                .register(new ReportRevenueCallback(this));
    }

    /**
     * These static accessors give ReportRevenueTask, in the same package, access to the private
     * state.
     */
    public static SdkCore getController(RevenueReporter reporter) {
        return reporter.controller;
    }

    public static boolean isReported(RevenueReporter reporter) {
        return reporter.reported;
    }

    /**
     * Returns the value just stored, not the previous one.
     */
    public static boolean setReported(RevenueReporter reporter, boolean reported) {
        reporter.reported = reported;
        return reported;
    }

    /**
     * The JSON is built from the revenue alone.
     */
    public static JSONObject toRevenueJson(RevenueReporter reporter, ISAdQualityCustomMediationRevenue revenue) {
        return buildRevenueJson(revenue);
    }

    public final void reportRevenue(final ISAdQualityCustomMediationRevenue revenue) {
        // Validation runs on the caller's thread; only the send is handed to TaskRunner with the
        // ConnectionManager executor.
        if (validateRevenue(revenue)) {
            final RevenueReporter reporter = this;
            TaskRunner.execute(new SdkTask() {
                @Override
                public final void run() {
                    // The payload list holds exactly one record, so each accepted call sends one
                    // revenue entry.
                    getController(reporter).sendRevenue(decodeDelta(Color.argb(0, 0, 0, 0) + 1550484104,
                            (short) (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                            235124711 - TextUtils.indexOf("", '0', 0, 0), (byte) (View.getDefaultSize(0, 0) - 30),
                            TextUtils.lastIndexOf("", '0') - 24).intern(),
                            Collections.singletonList(toRevenueJson(reporter, revenue)));
                    // The flag is set only after sendRevenue returns, so an exception from
                    // sendRevenue leaves it unchanged and ReportRevenueTask sends nothing for that
                    // call.
                    setReported(reporter, true);
                }
            }, ConnectionManager.getInstance().getExecutor());
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so at most one error is logged
     * per call; a revenue of exactly zero passes the sign check.
     */
    private boolean validateRevenue(ISAdQualityCustomMediationRevenue revenue) {
        if (revenue == null) {
            return false;
        }

        if (revenue.getRevenue() < 0.0) {
            ErrorLogger.log(decodeStream("\0\0\0\0",
                    (char) (58361 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)), "",
                    Long.compare(android.os.Process.getElapsedCpuTime(), 0L) - 1, "").intern(),
                    decodeTable(null, null, 127 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), "").intern());
            return false;
        }

        // A null network or one whose name resolves to empty fails here.
        if (!hasNetworkName(revenue.getMediationNetwork())) {
            String message = decodeStream("\0\0\0\0", (char) (58361 - (ViewConfiguration.getEdgeSlop() >> 16)), "",
                    TextUtils.getOffsetBefore("", 0), "").intern();
            String msgPostfix = decodeStream("\0\0\0\0",
                    (char) (-1 - Long.compare(ExpandableListView.getPackedPositionForChild(0, 0), 0L)), "",
                    View.resolveSize(0, 0), "").intern();
            ErrorLogger.log(message, msgPostfix);
            return false;
        }

        // Checked last, so a revenue that failed an earlier check is never tested for ad type.
        if (!isAdTypeSupported(revenue.getAdType())) {
            String message = decodeStream("\0\0\0\0",
                    (char) (Long.compare(ViewConfiguration.getZoomControlsTimeout(), 0L) + 58360), "",
                    TextUtils.getOffsetBefore("", 0), "").intern();
            String msgPostfix = decodeStream("\0\0\0\0", (char) (TextUtils.getCapsMode("", 0, 0) + 5110), "",
                    View.getDefaultSize(0, 0), "").intern();
            ErrorLogger.log(message, msgPostfix);
            return false;
        }

        return true;
    }

    /**
     * Identity comparison accepts exactly four constants; null and every other ad type return
     * false.
     */
    private static boolean isAdTypeSupported(ISAdQualityAdType adType) {
        return ISAdQualityAdType.VIDEO == adType || ISAdQualityAdType.INTERSTITIAL == adType
                || ISAdQualityAdType.REWARDED_VIDEO == adType
                || ISAdQualityAdType.REWARDED == adType;
    }

    /**
     * For null, getNetworkName would also return the empty default, since no branch matches.
     */
    private static boolean hasNetworkName(ISAdQualityMediationNetwork network) {
        return network != null && !TextUtils.isEmpty(getNetworkName(network));
    }

    /**
     * Maps eight network constants to names through an if-else chain; anything else, null
     * included, keeps the empty default. Names are decoded again on every call, and each accepted
     * revenue causes two calls: one during validation and one while building the JSON on the
     * executor.
     */
    private static String getNetworkName(ISAdQualityMediationNetwork network) {
        String name = "";
        if (ISAdQualityMediationNetwork.ADMOB == network) {
            name = decodeStream("\0\0\0\0", (char) (ExpandableListView.getPackedPositionType(0L) + 9781), "",
                    (ViewConfiguration.getTouchSlop() >> 8) + 928402126, "");
        } else if (ISAdQualityMediationNetwork.LEVEL_PLAY == network) {
            name = decodeTable(null, null, 127 - (ViewConfiguration.getMinimumFlingVelocity() >> 16), "");
        } else if (ISAdQualityMediationNetwork.MAX == network) {
            name = decodeTable(null, null, TextUtils.indexOf("", "", 0, 0) + 127, "");
        } else if (ISAdQualityMediationNetwork.SELF_MEDIATED == network) {
            float scrollFriction = ViewConfiguration.getScrollFriction();
            name = decodeStream("\0\0\0\0",
                    (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1), "",
                    ViewConfiguration.getKeyRepeatTimeout() >> 16, "");
        } else if (ISAdQualityMediationNetwork.HELIUM == network) {
            name = decodeStream("\0\0\0\0", (char) (41598 - (ViewConfiguration.getScrollDefaultDelay() >> 16)), "",
                    Long.compare(SystemClock.elapsedRealtime(), 0L) - 1, "");
        } else if (ISAdQualityMediationNetwork.OTHER == network) {
            name = decodeStream("\0\0\0\0", (char) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 43769), "",
                    -782174107 - TextUtils.getOffsetAfter("", 0), "");
        } else if (ISAdQualityMediationNetwork.UNITY == network) {
            float maxVolume = AudioTrack.getMaxVolume();
            name = decodeStream("\0\0\0\0",
                    (char) (Long.compare(ViewConfiguration.getZoomControlsTimeout(), 0L) - 1), "",
                    1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1), "");
        } else if (ISAdQualityMediationNetwork.DT_FAIR_BID == network) {
            name = decodeTable(null, null, 127 - (ViewConfiguration.getLongPressTimeout() >> 16), "");
        }

        // Interning makes equal names share one String instance.
        return name.intern();
    }

    /**
     * Revenue is boxed to Double, placement is passed through unchanged, and the network name is
     * resolved again rather than reused from validation.
     */
    private static JSONObject buildRevenueJson(ISAdQualityCustomMediationRevenue revenue) {
        RevenueBuilder builder = new RevenueBuilder();
        builder.setEnabled(true);
        builder.setRevenue(Double.valueOf(revenue.getRevenue()));
        builder.setNetwork(getNetworkName(revenue.getMediationNetwork()));
        builder.setPlacement(revenue.getPlacement());
        return builder.build();
    }

    /**
     * These flags pick the input decodeTable reads: bytes when useByteInput is set, else chars
     * when useCharInput is set, else the int array.
     */
    private static boolean useByteInput = true;
    private static boolean useCharInput = true;
    /**
     * Subtracted from every table entry before it becomes an output char.
     */
    private static int tableShift = 54;
    private static char[] charTable = {};

    // Decodes an obfuscated string by looking up each input value, read backwards, in the char table.
    private static String decodeTable(String chars, int[] codes, int offset, String bytes) {
        try {
            // getBytes declares a checked exception; the catch below passes any throwable on
            // through sneakyThrow.
            byte[] byteData = bytes != null ? bytes.getBytes("") : null;
            char[] charData = chars != null ? chars.toCharArray() : null;
            String result;
            // TableDecoderState's length and index are static, so the lock keeps concurrent
            // callers from sharing one walk.
            synchronized (TableDecoderState.lock) {
                char[] table = charTable;
                int shift = tableShift;
                if (useByteInput) {
                    char[] out = new char[TableDecoderState.length = byteData.length];
                    TableDecoderState.index = 0;
                    while (TableDecoderState.index < TableDecoderState.length) {
                        int position = TableDecoderState.index;
                        int last = TableDecoderState.length - 1;
                        int current = TableDecoderState.index;
                        out[position] = (char) (table[byteData[last - current] + offset] - shift);
                        TableDecoderState.index = current + 1;
                    }
                    return new String(out);
                }
                if (useCharInput) {
                    char[] out = new char[TableDecoderState.length = charData.length];
                    TableDecoderState.index = 0;
                    while (TableDecoderState.index < TableDecoderState.length) {
                        int position = TableDecoderState.index;
                        int last = TableDecoderState.length - 1;
                        int current = TableDecoderState.index;
                        out[position] = (char) (table[charData[last - current] - offset] - shift);
                        TableDecoderState.index = current + 1;
                    }
                    return new String(out);
                }
                char[] out = new char[TableDecoderState.length = codes.length];
                TableDecoderState.index = 0;
                while (TableDecoderState.index < TableDecoderState.length) {
                    int position = TableDecoderState.index;
                    int last = TableDecoderState.length - 1;
                    int current = TableDecoderState.index;
                    out[position] = (char) (table[codes[last - current] - offset] - shift);
                    TableDecoderState.index = current + 1;
                }
                result = new String(out);
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static long streamKey;
    private static int streamMask;
    private static char streamChar = '\u2e99';

    // Decodes an obfuscated string with a key stream derived from the seed and key.
    private static String decodeStream(String seed, char keyMask, String data, int seedShift, String key) {
        char[] keyChars = key != null ? key.toCharArray() : null;
        char[] dataChars = data != null ? data.toCharArray() : null;
        char[] seedChars = seed != null ? seed.toCharArray() : null;
        // KeyStreamState's index and current value are static, so the lock keeps two callers from
        // interleaving steps.
        synchronized (KeyStreamState.lock) {
            char[] keyState = keyChars.clone();
            char[] seedState = seedChars.clone();
            keyState[0] = (char) (keyMask ^ keyState[0]);
            seedState[2] += (char) seedShift;
            int length = dataChars.length;
            char[] out = new char[length];
            KeyStreamState.index = 0;
            while (true) {
                int index = KeyStreamState.index;
                if (index >= length) {
                    return new String(out);
                }
                int next = (index + 2) % 4;
                int last = (index + 3) % 4;
                int product = keyState[index % 4] * 32718;
                char seedChar = seedState[next];
                char mixed = (char) ((product + seedChar) % 65535);
                KeyStreamState.current = mixed;
                // The integer quotient by 65535 carries the high part of the same product form
                // into the seed, so each step depends on all earlier ones.
                seedState[last] = (char) ((keyState[last] * 32718 + seedChar) / 65535);
                keyState[last] = mixed;
                int position = KeyStreamState.index;
                // The XOR with the long is cast to char, so only the low 16 bits of streamKey
                // reach the output.
                out[position] = (char) (mixed ^ dataChars[position] ^ streamKey ^ streamMask ^ streamChar);
                KeyStreamState.index = position + 1;
            }
        }
    }

    /**
     * Added to count to get the length, and to a table entry when the length is read from the
     * table.
     */
    private static int deltaLengthShift = 24;
    /**
     * Added to first to give the first output char.
     */
    private static int deltaBase = -1550483995;
    /**
     * Added to start to index deltaBytes or deltaShorts.
     */
    private static int deltaOffset = -235124712;
    /**
     * A non-null deltaBytes selects byte entries; deltaShorts is read only when deltaBytes is
     * null.
     */
    private static byte[] deltaBytes = {};
    private static short[] deltaShorts;

    // Decodes an obfuscated string where each char is the previous one plus a masked delta.
    private static String decodeDelta(int first, short shift, int start, byte mask, int count) {
        String result;
        synchronized (DeltaDecoderState.lock) {
            StringBuilder builder = new StringBuilder();
            int lengthShift = deltaLengthShift;
            int length = count + lengthShift;
            int fromTable = 0;
            // A computed length of -1, such as count -25 with lengthShift 24, means the length is
            // read from the table entry at start; the walk then begins one slot higher, so that
            // length entry is never read as a delta.
            if (length == -1) {
                fromTable = 1;
            }
            if (fromTable != 0) {
                byte[] bytes = deltaBytes;
                if (bytes != null) {
                    length = (byte) (bytes[deltaOffset + start] + lengthShift);
                } else {
                    length = (short) (deltaShorts[deltaOffset + start] + lengthShift);
                }
            }
            // A length of zero or less returns an empty string without reading the tables.
            if (length > 0) {
                DeltaDecoderState.position = start + length - 2 + deltaOffset + fromTable;
                DeltaDecoderState.mask = mask;
                builder.append(DeltaDecoderState.current = (char) (first + deltaBase));
                DeltaDecoderState.previous = DeltaDecoderState.current;
                DeltaDecoderState.index = 1;
                while (DeltaDecoderState.index < length) {
                    byte[] bytes = deltaBytes;
                    char previous;
                    short delta;
                    byte currentMask;
                    if (bytes != null) {
                        byte value = bytes[DeltaDecoderState.position--];
                        previous = DeltaDecoderState.previous;
                        // The byte cast wraps the sum, so value 120 plus shift 10 gives -126; the
                        // short branch wraps to the short range instead.
                        delta = (byte) (value + shift);
                        currentMask = DeltaDecoderState.mask;
                    } else {
                        short value = deltaShorts[DeltaDecoderState.position--];
                        previous = DeltaDecoderState.previous;
                        delta = (short) (value + shift);
                        currentMask = DeltaDecoderState.mask;
                    }
                    // Chars accumulate: with previous 'a' (97) and a masked delta of 2 the next
                    // char is 'c' (99).
                    DeltaDecoderState.current = (char) (previous + (delta ^ currentMask));
                    builder.append(DeltaDecoderState.current);
                    DeltaDecoderState.previous = DeltaDecoderState.current;
                    DeltaDecoderState.index++;
                }
            }
            result = builder.toString();
        }
        return result;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the erased T is not checked at run time, so the original throwable is thrown
        // as is; the RuntimeException return type lets callers write throw sneakyThrow(t) to end a
        // path.
        throw (T) thrown;
    }
}
