/*
 * Sends activity-creation lifecycle events through the owning ActivityEventSender. Each pre-create
 * and post-create callback builds an event name with decode and passes it to sendEvent along with
 * the activity and the tracked-name list. sendEvent asks ActivityEventSender.isTracked whether to
 * proceed. If so, it posts a prefixed message to the owner's script and queues an
 * ActivityEventSender$4$5 task on TaskRunner. decode reads the static tables under
 * ByteCipherState.lock. The static counters branchState and branchCounter are rewritten modulo 128
 * around these calls.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.graphics.Color;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ironsource.adapters.ironsource.StringUtil;

import java.util.Collections;
import java.util.List;

final class ActivityEventSender$4 implements ActivityCallbacks {
    /**
     * Read only when byteTable is null; decode chooses between the two tables by that null check
     * at every read.
     */
    private static short[] shortTable;
    private static int branchState = 1;
    private static int branchCounter;
    /**
     * Added to every table index in decode, so callers pass indices near its negative; a
     * tableIndex of -784182814 addresses cell 0.
     */
    private static int tableOffset = 784182814;
    /**
     * Added to the caller's charOffset to form the first character of each decoded string.
     */
    private static int charBase = 1597771295;
    /**
     * Added to the caller's length argument in decode; an argument of -111 yields a length of 11.
     */
    private static int lengthBase = 122;
    private static byte[] byteTable = {};
    final ActivityEventSender outer;
    /**
     * Names handed to ActivityEventSender.isTracked to decide whether an activity's events go out.
     */
    private List activityNames;

    @Override
    public final void onActivityPreCreated(Activity activity) {
        branchCounter = (branchState + 115) % 128;
        int charOffset = ExpandableListView.getPackedPositionChild(0L) - 1597771183;
        short valueOffset = (short) (TextUtils.indexOf("", '0', 0, 0) + 1);
        int tableIndex = -784182814 - (ViewConfiguration.getFadingEdgeLength() >> 16);
        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        // The fading edge length shifted right by 16 is 0, so tableIndex plus tableOffset is cell
        // 0. complexToFraction of 0 gives key 0, and getDefaultSize(0, 0) - 111 requests 11
        // characters.
        sendEvent(decode(charOffset, valueOffset, tableIndex, (byte) (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1),
                View.getDefaultSize(0, 0) - 111).intern(), activity, activityNames);
        branchCounter = (branchState + 21) % 128;
    }

    /**
     * Does nothing unless isTracked accepts the activity. Otherwise it posts the message to the
     * owner with flags true and false and the activity as the only argument, then queues
     * ActivityEventSender$4$5 with the same message and activity.
     */
    private void sendEvent(String event, Activity activity, List<String> names) {
        int state = branchCounter + 107;
        branchState = state % 128;
        if (state % 2 == 0) {
            ActivityEventSender.isTracked(activity, names);
            throw null;
        }
        if (ActivityEventSender.isTracked(activity, names)) {
            StringBuilder builder = new StringBuilder();
            int charOffset = -1597771231 - ExpandableListView.getPackedPositionChild(0L);
            short valueOffset = (short) View.resolveSize(0, 0);
            int tableIndex = -784182790 - (ViewConfiguration.getTouchSlop() >> 8);
            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            float minVolume = AudioTrack.getMinVolume();
            // getMinVolume is 0, so the length argument is -105, which with lengthBase 122 decodes
            // a 17-character prefix. StringUtil.concat then receives the prefix, a fresh builder
            // and the event.
            String message = StringUtil.concat(decode(charOffset, valueOffset, tableIndex,
                    (byte) (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1),
                    -105 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)), builder, event);
            ActivityEventSender.postScriptEvent(outer, message, true, false, Collections.singletonList(activity));
            TaskRunner.execute(new ActivityEventSender$4$5(this, message, activity));
            branchCounter = (branchState + 93) % 128;
        }
    }

    public ActivityEventSender$4(ActivityEventSender owner, List names) {
        outer = owner;
        activityNames = names;
    }

    // Decodes an obfuscated string from the byte (or short) table.
    private static String decode(int charOffset, short valueOffset, int tableIndex, byte key, int lengthOffset) {
        String result;
        // The cursor, key and previous character live in static ByteCipherState fields, so the
        // lock keeps concurrent decodes from overwriting each other's progress.
        synchronized (ByteCipherState.lock) {
            StringBuilder builder = new StringBuilder();
            int base = lengthBase;
            int length = lengthOffset + base;
            int lengthFromTable = 0;
            // A computed length of -1 means the real length is stored in the table cell at
            // tableIndex; lengthFromTable then also shifts the start index by one past that cell.
            if (length == -1) {
                lengthFromTable = 1;
            }
            if (lengthFromTable != 0) {
                byte[] bytes = byteTable;
                if (bytes != null) {
                    length = (byte) (bytes[tableOffset + tableIndex] + base);
                } else {
                    length = (short) (shortTable[tableOffset + tableIndex] + base);
                }
            }
            // A length of zero or less leaves the builder empty and returns an empty string.
            if (length > 0) {
                // The first character comes from charOffset, so only length - 1 cells are read,
                // walking backward from here; with length 11 and base cell 0 it reads cells 9 down
                // to 0.
                ByteCipherState.index = tableIndex + length - 2 + tableOffset + lengthFromTable;
                ByteCipherState.key = key;
                builder.append(ByteCipherState.current = (char) (charOffset + charBase));
                ByteCipherState.previous = ByteCipherState.current;
                ByteCipherState.counter = 1;
                while (ByteCipherState.counter < length) {
                    byte[] bytes = byteTable;
                    char previous;
                    short value;
                    byte stateKey;
                    if (bytes != null) {
                        byte raw = bytes[ByteCipherState.index--];
                        previous = ByteCipherState.previous;
                        value = (byte) (raw + valueOffset);
                        stateKey = ByteCipherState.key;
                    } else {
                        short raw = shortTable[ByteCipherState.index--];
                        previous = ByteCipherState.previous;
                        value = (short) (raw + valueOffset);
                        stateKey = ByteCipherState.key;
                    }
                    // Each character is the previous one plus the table value XOR the key, so one
                    // wrong cell shifts every later character.
                    ByteCipherState.current = (char) (previous + (value ^ stateKey));
                    builder.append(ByteCipherState.current);
                    ByteCipherState.previous = ByteCipherState.current;
                    ByteCipherState.counter++;
                }
            }
            result = builder.toString();
        }
        return result;
    }

    @Override
    public final void onActivityPostCreated(Activity activity) {
        branchCounter = (branchState + 71) % 128;
        int charOffset = -1597771184 - Color.alpha(0);
        short valueOffset = (short) (ViewConfiguration.getScrollBarSize() >> 8);
        float maxVolume = AudioTrack.getMaxVolume();
        int tableIndex = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 784182805;
        byte key = (byte) (-1 - TextUtils.lastIndexOf("", '0', 0, 0));
        float maxVolumeAgain = AudioTrack.getMaxVolume();
        // Max volume is 1, so tableIndex plus tableOffset is cell 9. Scroll bar size shifted right
        // by 8 gives a valueOffset of 0, and the length argument -107 asks for 15 characters.
        sendEvent(decode(charOffset, valueOffset, tableIndex, key,
                -106 - (maxVolumeAgain > 0.0F ? 1 : maxVolumeAgain == 0.0F ? 0 : -1)).intern(), activity, activityNames);
        int state = branchState + 33;
        branchCounter = state % 128;
        if (state % 2 != 0) {
            throw null;
        }
    }
}
