/*
 * Sends a one-time event through the reporter's controller after revenue has been reported, then
 * clears the reporter's flag so the event is not sent again until reportRevenue sets it anew. The
 * event name comes from decodeStream, a key-stream routine that shares the KeyStreamState lock and
 * fields with the matching routine in RevenueReporter.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.text.TextUtils;

final class ReportRevenueTask extends SdkTask {
    /**
     * Supplies the reporter whose flag and controller this task reads.
     */
    private ReportRevenueCallback owner;

    public ReportRevenueTask(ReportRevenueCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Check then clear gives one send per setting of the flag; when the flag is false the task
        // does nothing.
        if (RevenueReporter.isReported(owner.reporter)) {
            RevenueReporter.getController(owner.reporter).sendEvent(decodeStream("", (char) Color.green(0), "",
                    TextUtils.getTrimmedLength(""), "").intern());
            RevenueReporter.setReported(owner.reporter, false);
        }
    }

    private static long streamKey = 542158665681322125L;
    private static int streamMask;
    private static char streamChar;

    // Decodes an obfuscated string with a key stream derived from the seed and key.
    private static String decodeStream(String seed, char keyMask, String data, int seedShift, String key) {
        char[] keyChars = key != null ? key.toCharArray() : null;
        char[] dataChars = data != null ? data.toCharArray() : null;
        char[] seedChars = seed != null ? seed.toCharArray() : null;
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
                // The state rotates over four slots: at index 5 key slot 1 is scaled by 32718,
                // seed slot 3 is added, and slot 0 of both arrays is rewritten.
                int next = (index + 2) % 4;
                int last = (index + 3) % 4;
                int product = keyState[index % 4] * 32718;
                char seedChar = seedState[next];
                char mixed = (char) ((product + seedChar) % 65535);
                KeyStreamState.current = mixed;
                seedState[last] = (char) ((keyState[last] * 32718 + seedChar) / 65535);
                keyState[last] = mixed;
                int position = KeyStreamState.index;
                out[position] = (char) (mixed ^ dataChars[position] ^ streamKey ^ streamMask ^ streamChar);
                KeyStreamState.index = position + 1;
            }
        }
    }
}
