/*
 * A loop Rule shaped like a for statement. head runs once first; middle is checked before every
 * pass; fallback is the body; tail runs as the step before each later check. The loop stops when
 * middle is false or when the body result reports isForced, and it returns the body result as soon
 * as that result reports isEnabled. Otherwise it returns Value(null). equals and hashCode cover
 * all four parts. toString uses decode, which XORs entries from a shared char table under the
 * static CharXorState lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

public final class SequenceNode extends Rule {
    private static int seedE;
    private static int seedF = 1;
    private static char[] table = {};
    private static long keyLong = 9049744311462724118L;
    /**
     * head and tail may be null because runStep tolerates a null node. middle and fallback are
     * used directly in execute, so they must be non-null there.
     */
    private Node head;
    private Node middle;
    private Node tail;
    private Rule fallback;

    public SequenceNode(Node head, Node middle, Node tail, Rule fallback) {
        this.head = head;
        this.middle = middle;
        this.tail = tail;
        this.fallback = fallback;
    }

    /**
     * Evaluates the node when present and returns Value(null) otherwise. execute ignores the
     * result, so only side effects of the evaluation matter.
     */
    private static Value runStep(Node node, Request request, ActivityEventSender log) {
        int counter = seedE;
        int step = counter + 75;
        seedF = step % 128;
        if (step % 2 == 0) {
            int trap = 92 / 0;
            if (node != null) {
                counter += 41;
                seedF = counter % 128;
                return node.evaluate(request, log);
            }
        } else if (node != null) {
            counter += 41;
            seedF = counter % 128;
            return node.evaluate(request, log);
        }
        return new Value(null);
    }

    /**
     * Output char i is table[offset + i] XOR (i * keyLong) XOR ch, so the table must hold at least
     * offset + length entries. At index 0 the keyLong term is zero.
     */
    private static String decode(char ch, int length, int offset) {
        synchronized (CharXorState.lock) {
            char[] chars = new char[length];
            CharXorState.index = 0;
            while (true) {
                int index = CharXorState.index;
                if (index >= length) {
                    return new String(chars);
                }
                chars[index] = (char) (int) (table[offset + index] ^ index * keyLong ^ ch);
                index++;
                CharXorState.index = index;
            }
        }
    }

    @Override
    public final boolean equals(Object obj) {
        int counter = seedE;
        seedF = (counter + 11) % 128;
        if (this == obj) {
            counter += 99;
            seedF = counter % 128;
            return true;
        }
        if (obj != null) {
            Class otherClass = obj.getClass();
            if (SequenceNode.class == otherClass) {
                SequenceNode other = (SequenceNode) obj;
                Node head = this.head;
                if (head != null) {
                    seedF = (seedE + 77) % 128;
                    if (!head.equals(other.head)) {
                        return false;
                    }
                } else if (other.head != null) {
                    return false;
                }
                Node middle = this.middle;
                if (middle != null ? !middle.equals(other.middle) : other.middle != null) {
                    seedE = (seedF + 3) % 128;
                    return false;
                }
                Node tail = this.tail;
                if (tail != null ? !tail.equals(other.tail) : other.tail != null) {
                    return false;
                }
                Rule fallback = this.fallback;
                Rule otherFallback = other.fallback;
                if (fallback != null) {
                    return fallback.equals(otherFallback);
                }
                return otherFallback == null;
            }
        }
        int step = seedE + 37;
        seedF = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Node head = this.head;
        int fallbackHash = 0;
        int headPart = (head != null ? head.hashCode() : 0) * 31;
        Node middle = this.middle;
        int middleHash;
        if (middle != null) {
            int step = seedE + 113;
            seedF = step % 128;
            if (step % 2 == 0) {
                middle.hashCode();
                throw null;
            }
            middleHash = middle.hashCode();
        } else {
            middleHash = 0;
        }
        int middlePart = (headPart + middleHash) * 31;
        Node tail = this.tail;
        int tailHash;
        if (tail != null) {
            tailHash = tail.hashCode();
        } else {
            seedF = (seedE + 31) % 128;
            tailHash = 0;
        }
        int tailPart = (middlePart + tailHash) * 31;
        Rule fallback = this.fallback;
        if (fallback != null) {
            int step = seedE + 125;
            seedF = step % 128;
            if (step % 2 == 0) {
                fallback.hashCode();
                throw null;
            }
            fallbackHash = fallback.hashCode();
        }
        return tailPart + fallbackHash;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        char ch = (char) (52564 - (byte) KeyEvent.getModifierMetaStateMask());
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        // Thread CPU time is never negative, so the comparison gives 1 and the length is 5. Thread
        // priorities range from -20 to 19, so (priority + 20) >> 6 is 0, and the prefix comes from
        // table entries 0 to 4.
        builder.append(decode(ch, 6 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1),
                android.os.Process.getThreadPriority(0) + 20 >> 6).intern());
        Node head = this.head;
        if (head != null) {
            builder.append(head);
        }
        // Packed group 0 gives length 2, and indexOf of '0' in an empty string is -1, so the
        // offset is 5.
        builder.append(decode((char) TextUtils.indexOf("", "", 0, 0), ExpandableListView.getPackedPositionGroup(0L) + 2,
                4 - TextUtils.indexOf("", '0')).intern());
        builder.append(middle);
        builder.append(decode((char) (ViewConfiguration.getWindowTouchSlop() >> 8), 2 - TextUtils.getCapsMode("", 0, 0),
                (ViewConfiguration.getEdgeSlop() >> 16) + 5).intern());
        Node tail = this.tail;
        if (tail != null) {
            seedF = (seedE + 117) % 128;
            builder.append(tail);
        }
        String result = builder.append(decode((char) (20611 - Drawable.resolveOpacity(0, 0)),
                TextUtils.indexOf("", '0', 0, 0) + 3, (ViewConfiguration.getTapTimeout() >> 16) + 7).intern())
                .append(fallback).toString();
        seedE = (seedF + 15) % 128;
        return result;
    }

    @Override
    public final Value execute(Request request, ActivityEventSender log) {
        Node current = head;
        while (true) {
            runStep(current, request, log);
            // middle is checked before the first body run as well, so the body can run zero times.
            if (!middle.evaluate(request, log).toBoolean()) {
                break;
            }
            int counter = seedF + 39;
            seedE = counter % 128;
            Value step;
            if (counter % 2 != 0) {
                step = fallback.execute(request, log);
                boolean forced = step.isForced();
                int trap = 46 / 0;
                if (forced) {
                    break;
                }
            } else {
                step = fallback.execute(request, log);
                // A forced result ends the loop, and its Value is dropped in favour of
                // Value(null).
                if (step.isForced()) {
                    break;
                }
            }
            // An enabled result is returned at once, so tail does not run after that pass.
            if (step.isEnabled()) {
                return step;
            }
            // After the first pass, tail replaces head as the node run at the start of each later
            // pass.
            current = tail;
        }
        Value empty = new Value(null);
        int counter = seedF + 39;
        seedE = counter % 128;
        if (counter % 2 != 0) {
            throw null;
        }
        return empty;
    }
}
