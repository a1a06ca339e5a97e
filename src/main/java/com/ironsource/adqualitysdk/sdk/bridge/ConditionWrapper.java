/*
 * Wraps a single Node as a Rule. execute returns the inner node's evaluated Value, or Value(null)
 * when there is no inner node. equals and hashCode depend only on the inner node. toString appends
 * the inner node followed by a rebuilt suffix, or returns rebuilt text alone when inner is null.
 * decode runs a 16-round Feistel-style block routine over pairs of ints, keeping its state in the
 * static TeaState fields under a shared lock. Most methods also advance the shared counters seedC
 * and seedD.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;
import android.view.ViewConfiguration;

public class ConditionWrapper extends Rule {
    private static int seedC;
    private static int seedD = 1;
    /**
     * Cloned on every decode call, so TeaState.prepare can change the copy without altering this
     * shared array.
     */
    private static int[] keyTable = {};
    /**
     * May be null; every method checks for that case.
     */
    private Node inner;

    @Override
    public String toString() {
        seedD = (seedC + 109) % 128;
        if (inner != null) {
            StringBuilder builder = new StringBuilder().append(inner);
            // The two ints form one 64-bit block, which decodes into four chars.
            int[] encoded = {1340160483, -847001402};
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            // The timeout is reduced to its sign. Any positive timeout gives length 1, the same
            // length the null-inner path uses through MeasureSpec.getMode(0) + 1.
            String result = com.ironsource.adapters.ironsource.StringHelper.appendAndBuild(decode(encoded,
                    zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1), builder);
            int counter = seedD + 125;
            seedC = counter % 128;
            if (counter % 2 != 0) {
                throw null;
            }
            return result;
        }
        String result = decode(new int[]{1340160483, -847001402}, View.MeasureSpec.getMode(0) + 1).intern();
        int counter = seedD + 101;
        seedC = counter % 128;
        if (counter % 2 != 0) {
            int trap = 60 / 0;
        }
        return result;
    }

    @Override
    public Value execute(Request request, ActivityEventSender log) {
        int counter = ConditionWrapper.seedC;
        int step = counter + 99;
        seedD = step % 128;
        evaluation: {
            if (step % 2 == 0) {
                Node node = inner;
                int trap = 77 / 0;
                if (node == null) {
                    break evaluation;
                }
            } else if (inner == null) {
                break evaluation;
            }
            counter += 33;
            seedD = counter % 128;
            if (counter % 2 == 0) {
                inner.evaluate(request, log);
                throw null;
            }
            return inner.evaluate(request, log);
        }
        return new Value(null);
    }

    public final Node getInner() {
        int counter = seedD + 77;
        seedC = counter % 128;
        if (counter % 2 != 0) {
            throw null;
        }
        return inner;
    }

    /**
     * Each pass reads two ints, so encoded must have even length. The buffer holds two chars per
     * int, and each pass writes four chars and advances the index by 2. Only the first length
     * chars are returned. Example: a two-int input fills buffer[0..3] in one pass, then the index
     * reaches 2 and the loop stops.
     */
    private static String decode(int[] encoded, int length) {
        synchronized (TeaState.lock) {
            char[] chars = new char[4];
            char[] buffer = new char[encoded.length << 1];
            int[] table = (int[]) keyTable.clone();
            TeaState.index = 0;
            while (true) {
                int index = TeaState.index;
                if (index >= encoded.length) {
                    return new String(buffer, 0, length);
                }
                int word = encoded[index];
                // Chars are unsigned, so recombining the high and low halves below restores
                // exactly the original 32-bit word.
                char high = chars[0] = (char) (word >> 16);
                char low = chars[1] = (char) word;
                char nextHigh = chars[2] = (char) (encoded[index + 1] >> 16);
                index++;
                char nextLow = chars[3] = (char) encoded[index];
                TeaState.left = (high << 16) + low;
                TeaState.right = (nextHigh << 16) + nextLow;
                TeaState.prepare(table);
                // Each round XORs the left half with that round's key, mixes it, XORs the result
                // into the right half, and swaps the halves.
                for (int round = 0; round < 16; round++) {
                    int mixed = TeaState.mix(TeaState.left ^= table[round]) ^ TeaState.right;
                    int previous = TeaState.left;
                    TeaState.left = mixed;
                    TeaState.right = previous;
                }
                int left = TeaState.left;
                int right = TeaState.right;
                // Table entries 16 and 17 are applied with the halves crossed, which undoes the
                // swap from the last round.
                int newRight = left ^ table[16];
                TeaState.right = newRight;
                int newLeft = right ^ table[17];
                TeaState.left = newLeft;
                chars[0] = (char) (newLeft >>> 16);
                chars[1] = (char) newLeft;
                chars[2] = (char) (newRight >>> 16);
                chars[3] = (char) newRight;
                TeaState.prepare(table);
                int position = TeaState.index;
                // The block's four chars go to buffer positions 2*index through 2*index+3, which
                // keeps blocks contiguous because the index steps by 2.
                buffer[position << 1] = chars[0];
                buffer[(position << 1) + 1] = chars[1];
                buffer[(position << 1) + 2] = chars[2];
                buffer[(position << 1) + 3] = chars[3];
                TeaState.index = position + 2;
            }
        }
    }

    public ConditionWrapper(Node node) {
        this.inner = node;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            int counter = seedD + 15;
            seedC = counter % 128;
            if (counter % 2 != 0) {
                Class ownClass = getClass();
                Class otherClass = obj.getClass();
                int trap = 91 / 0;
                if (ownClass != otherClass) {
                    return false;
                }
            } else if (getClass() != obj.getClass()) {
                return false;
            }
            ConditionWrapper other = (ConditionWrapper) obj;
            Node own = inner;
            Node others = other.inner;
            if (own != null) {
                boolean equals = own.equals(others);
                seedD = (seedC + 3) % 128;
                return equals;
            }
            if (others == null) {
                seedD = (seedC + 75) % 128;
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        int counter = (seedD + 93) % 128;
        seedC = counter;
        Node node = inner;
        if (node != null) {
            counter += 5;
            seedD = counter % 128;
            int hashCode = node.hashCode();
            seedD = (seedC + 19) % 128;
            return hashCode;
        }
        return 0;
    }
}
