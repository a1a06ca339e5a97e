/*
 * Turns activity lifecycle callbacks into script events on the owning ActivityEventSender. Most
 * callbacks first check isTracked against the tracked-name list; pre-start and post-start send
 * without that check. Each callback decodes an event name with decodeStream or decodeBlock and
 * calls sendActivityEvent, or sendActivityEventWithBundle when a Bundle is supplied. Both lead to
 * dispatchEvent, which posts the event through forwardEvent immediately and queues an
 * ActivityEventSender$9$2 task. resendEvent reaches forwardEvent again with immediate set to
 * false. The decoders keep their progress in static cipher-state fields under their locks.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ironsource.adapters.ironsource.StringUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

final class ActivityEventSender$9 extends ActivityLifecycleListener {
    /**
     * Multiplied by each character's position in decodeBlock before the XOR.
     */
    private static long blockKey = 3932898536664069371L;
    private static int branchState = 1;
    private static int branchCounter;
    private static long streamKeyLong;
    private static char streamKeyChar;
    private static int streamKeyInt = 143949571;
    private ActivityEventSender outer;
    /**
     * Names handed to ActivityEventSender.isTracked by the gated callbacks.
     */
    private List activityNames;

    // Decodes an obfuscated string with a four-cell stream cipher.
    private static String decodeStream(String seed, char seedKey, String data, int shift, String key) {
        char[] keyChars = (char[]) (key != null ? key.toCharArray() : key);
        char[] dataChars = (char[]) (data != null ? data.toCharArray() : data);
        char[] seedChars = (char[]) (seed != null ? seed.toCharArray() : seed);
        synchronized (StreamCipherState.lock) {
            // The key and seed are cloned because both are rewritten during decoding. Cells 0 to 3
            // are indexed, so each must have at least four characters, and a null key or seed
            // fails here.
            char[] state = (char[]) keyChars.clone();
            char[] carry = (char[]) seedChars.clone();
            state[0] = (char) (seedKey ^ state[0]);
            carry[2] += (char) shift;
            int length = dataChars.length;
            char[] result = new char[length];
            StreamCipherState.index = 0;
            while (true) {
                int index = StreamCipherState.index;
                if (index >= length) {
                    return new String(result);
                }
                // A multiply-with-carry step over four cells. For example, state cell 2 and carry
                // 5 give 2 * 32718 + 5 = 65441, which becomes the new value, and the new carry is
                // 65441 / 65535 = 0.
                int nextIndex = (index + 2) % 4;
                int targetIndex = (index + 3) % 4;
                int product = state[index % 4] * 32718;
                char carryValue = carry[nextIndex];
                char value = (char) ((product + carryValue) % 65535);
                StreamCipherState.value = value;
                carry[targetIndex] = (char) ((state[targetIndex] * 32718 + carryValue) / 65535);
                // The new value replaces the cell three ahead, so later steps depend on all
                // earlier output.
                state[targetIndex] = value;
                int current = StreamCipherState.index;
                // The generated value is XORed with the data character and the three static key
                // fields to give one output character.
                result[current] = (char) (int) (value ^ dataChars[current] ^ streamKeyLong ^ streamKeyInt ^ ActivityEventSender$9.streamKeyChar);
                StreamCipherState.index = current + 1;
            }
        }
    }

    // Decodes an obfuscated string whose first four chars act as the key.
    private static String decodeBlock(String data, int offset) {
        char[] chars = (char[]) (data != null ? data.toCharArray() : data);
        synchronized (BlockCipherState.lock) {
            // The first four characters of the prepared array act as the key and are dropped from
            // the returned string.
            char[] decoded = BlockCipherState.prepare(blockKey, chars, offset);
            BlockCipherState.index = 4;
            while (true) {
                int index = BlockCipherState.index;
                if (index >= decoded.length) {
                    return new String(decoded, 4, decoded.length - 4);
                }
                int position = BlockCipherState.offset = index - 4;
                // The loop starts at 4, so cells 0 to 3 are never rewritten and the key stays
                // fixed. At index 4 the position is 0, so only decoded[0] is mixed in.
                decoded[index] = (char) (int) (decoded[index] ^ decoded[index % 4] ^ position * blockKey);
                index++;
                BlockCipherState.index = index;
            }
        }
    }

    @Override
    public final void onActivityPreStart(Activity activity) {
        int state = branchState + 55;
        branchCounter = state % 128;
        char seedKey;
        int shift;
        if (state % 2 != 0) {
            TextUtils.lastIndexOf("", 'R', 0, 1);
            seedKey = (char) 0;
            shift = -816813595 >> android.os.Process.getThreadPriority(1) * 44 + 9;
        } else {
            seedKey = (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1);
            shift = -816813595 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
        }
        // Sends without consulting isTracked; the counter's parity picks one of two seed keys and
        // shifts.
        sendActivityEvent(decodeStream("\0\0\0\0", seedKey,
                "",
                shift, "").intern(), activity);
        branchCounter = (branchState + 125) % 128;
    }

    /**
     * Static route to the private forwardEvent that posts with immediate set to false.
     */
    public static void resendEvent(ActivityEventSender$9 listener, String event, List list) {
        int state = branchCounter + 1;
        branchState = state % 128;
        int parity = state % 2;
        listener.forwardEvent(event, false, list);
    }

    private void forwardEvent(String event, boolean immediate, List<Object> args) {
        ActivityEventSender owner = outer;
        StringBuilder builder = new StringBuilder();
        // combineMeasuredStates(0, 0) is 0, giving seed key 40126, and the jump tap timeout
        // shifted right by 16 gives a shift of 0. The decoded prefix, a fresh builder and the
        // event go to StringUtil.concat.
        ActivityEventSender.postScriptEvent(owner,
                StringUtil.concat(decodeStream("\0\0\0\0",
                (char) (View.combineMeasuredStates(0, 0) + 40126),
                "",
                ViewConfiguration.getJumpTapTimeout() >> 16, ""), builder, event), immediate, false, args);
        branchState = (branchCounter + 13) % 128;
    }

    @Override
    public final void onActivityPostStart(Activity activity) {
        int state = branchCounter + 41;
        branchState = state % 128;
        // Sends without an isTracked check; the counter's parity picks between two parameter sets
        // for the name.
        sendActivityEvent((state % 2 == 0
                ? decodeStream("\0\0\0\0", (char) (ViewConfiguration.getMinimumFlingVelocity() / 125),
                "",
                1292907041 % ImageFormat.getBitsPerPixel(1), "")
                : decodeStream("\0\0\0\0", (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                "",
                ImageFormat.getBitsPerPixel(0) + 1292907041, "")).intern(), activity);
    }

    private void sendActivityEvent(String event, Activity activity) {
        branchState = (branchCounter + 53) % 128;
        dispatchEvent(event, Collections.singletonList(activity));
        int state = branchCounter + 17;
        branchState = state % 128;
        if (state % 2 == 0) {
            throw null;
        }
    }

    private void sendActivityEventWithBundle(String event, Activity activity, Bundle bundle) {
        branchState = (branchCounter + 89) % 128;
        // The arguments are ordered activity first, then the bundle.
        dispatchEvent(event, Arrays.asList(new Object[]{activity, bundle}));
        int state = branchState + 81;
        branchCounter = state % 128;
        if (state % 2 != 0) {
            throw null;
        }
    }

    public ActivityEventSender$9(ActivityEventSender owner, List names) {
        outer = owner;
        activityNames = names;
    }

    private void dispatchEvent(String event, List<Object> args) {
        // Posts immediately with immediate set to true, then queues ActivityEventSender$9$2 with
        // the same event and arguments.
        forwardEvent(event, true, args);
        TaskRunner.execute(new ActivityEventSender$9$2(this, event, args));
        int state = branchCounter + 29;
        branchState = state % 128;
        if (state % 2 == 0) {
            int trap = 1 / 0;
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        branchCounter = (branchState + 25) % 128;
        // Only tracked activities produce a created event, which carries the saved-state bundle.
        if (ActivityEventSender.isTracked(activity, activityNames)) {
            branchState = (branchCounter + 9) % 128;
            sendActivityEventWithBundle(decodeStream("\0\0\0\0", (char) (14637 - TextUtils.getOffsetBefore("", 0)),
                    "",
                    1723481771 - TextUtils.indexOf("", ""), "").intern(), activity, bundle);
            branchState = (branchCounter + 101) % 128;
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        if (ActivityEventSender.isTracked(activity, activityNames)) {
            int state = branchState + 97;
            branchCounter = state % 128;
            char seedKey;
            int searchChar;
            // Color.green(0) is 0, so the seed key is 31111 or 5363 depending on the counter's
            // parity.
            if (state % 2 != 0) {
                seedKey = (char) (31111 >>> Color.green(0));
                searchChar = 25;
            } else {
                seedKey = (char) (Color.green(0) + 5363);
                searchChar = 48;
            }
            sendActivityEvent(decodeStream("\0\0\0\0", seedKey,
                    "",
                    TextUtils.lastIndexOf("", (char) searchChar) - 804329584, "").intern(), activity);
        }
        int state = branchState + 79;
        branchCounter = state % 128;
        if (state % 2 != 0) {
            throw null;
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        if (ActivityEventSender.isTracked(activity, activityNames)) {
            branchCounter = (branchState + 53) % 128;
            // The edge slop shifted right by 16 is 0, so the block decoder starts at offset 1.
            sendActivityEvent(decodeBlock("",
                    1 - (ViewConfiguration.getEdgeSlop() >> 16)).intern(), activity);
        }
        branchState = (branchCounter + 113) % 128;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        if (ActivityEventSender.isTracked(activity, activityNames)) {
            branchState = (branchCounter + 13) % 128;
            sendActivityEvent(decodeBlock("",
                    1 - TextUtils.getTrimmedLength("")).intern(), activity);
        }
        int state = branchCounter + 67;
        branchState = state % 128;
        if (state % 2 == 0) {
            int trap = 88 / 0;
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        int state = branchCounter + 43;
        branchState = state % 128;
        if (state % 2 == 0) {
            ActivityEventSender.isTracked(activity, activityNames);
            throw null;
        }
        // The saved-state bundle travels with the event as the second argument.
        if (ActivityEventSender.isTracked(activity, activityNames)) {
            sendActivityEventWithBundle(decodeStream("\0\0\0\0", (char) (53418 - TextUtils.getOffsetBefore("", 0)),
                    "",
                    (ViewConfiguration.getTapTimeout() >> 16) - 374873655, "").intern(),
                    activity, bundle);
        }
        int nextState = branchState + 59;
        branchCounter = nextState % 128;
        if (nextState % 2 != 0) {
            throw null;
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        branchCounter = (branchState + 89) % 128;
        if (ActivityEventSender.isTracked(activity, activityNames)) {
            sendActivityEvent(decodeBlock("",
                    -TextUtils.lastIndexOf("", '0', 0)).intern(), activity);
        }
        int state = branchCounter + 65;
        branchState = state % 128;
        if (state % 2 == 0) {
            int trap = 56 / 0;
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        if (ActivityEventSender.isTracked(activity, activityNames)) {
            // getPackedPositionGroup(0L) is 0, so the seed key is 48866.
            sendActivityEvent(decodeStream("\0\0\0\0", (char) (48866 - ExpandableListView.getPackedPositionGroup(0L)),
                    "",
                    -738852331 - TextUtils.getOffsetBefore("", 0), "").intern(), activity);
            branchCounter = (branchState + 3) % 128;
        }
        branchState = (branchCounter + 121) % 128;
    }
}
