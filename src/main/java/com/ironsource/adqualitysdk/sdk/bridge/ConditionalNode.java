/*
 * An if/else Rule: execute evaluates condition once and runs ifTrue when it is true. Otherwise it
 * runs ifFalse, or returns Value(FALSE) when there is no else branch. equals and hashCode cover
 * condition, ifTrue and ifFalse in that order with null-safe checks. toString joins the parts with
 * rebuilt separator strings, choosing separators by whether each branch is a Literal. decrypt XORs
 * each char under the shared CharDecoder lock, because its seed and index live in static fields.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

public final class ConditionalNode extends Rule {
    private static int seedA = 1;
    private static int seedB;
    private static long key = -784270794871588008L;
    /**
     * execute dereferences condition and ifTrue without null checks, so both must be set before
     * execution. ifFalse is optional.
     */
    private Node condition;
    private Rule ifTrue;
    private Rule ifFalse;

    public ConditionalNode(Node condition, Rule ifTrue, Rule ifFalse) {
        this.condition = condition;
        this.ifTrue = ifTrue;
        this.ifFalse = ifFalse;
    }

    /**
     * Output char i is input char i XOR (seed * i) XOR the class key, cut to 16 bits. At index 0
     * the seed term vanishes, leaving only the key. str must be non-null, because the length of
     * its chars is read.
     */
    private static String decrypt(String str, int seed) {
        char[] chars = (char[]) (str != null ? str.toCharArray() : str);
        synchronized (CharDecoder.lock) {
            CharDecoder.key = seed;
            char[] buffer = new char[chars.length];
            CharDecoder.index = 0;
            while (true) {
                int index = CharDecoder.index;
                if (index >= chars.length) {
                    return new String(buffer);
                }
                buffer[index] = (char) (int) (chars[index] ^ CharDecoder.key * index ^ key);
                CharDecoder.index++;
            }
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            seedB = (seedA + 111) % 128;
            return true;
        }
        if (obj != null) {
            Class otherClass = obj.getClass();
            if (ConditionalNode.class == otherClass) {
                ConditionalNode other = (ConditionalNode) obj;
                Node condition = this.condition;
                // Null-safe comparison: a null field matches only a null field on the other
                // object.
                if (condition != null ? !condition.equals(other.condition) : other.condition != null) {
                    return false;
                }
                Rule ifTrue = this.ifTrue;
                if (ifTrue != null ? !ifTrue.equals(other.ifTrue) : other.ifTrue != null) {
                    return false;
                }
                Rule ifFalse = this.ifFalse;
                if (ifFalse != null) {
                    int counter = seedA + 7;
                    seedB = counter % 128;
                    int parity = counter % 2;
                    boolean equals = ifFalse.equals(other.ifFalse);
                    if (parity != 0) {
                        int trap = 5 / 0;
                    }
                    return equals;
                }
                if (other.ifFalse == null) {
                    seedB = (seedA + 89) % 128;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int counter = (seedA + 65) % 128;
        seedB = counter;
        Node condition = this.condition;
        int none = 0;
        int hashCode;
        if (condition != null) {
            counter += 5;
            seedA = counter % 128;
            hashCode = condition.hashCode();
        } else {
            hashCode = 0;
        }
        int partial = hashCode * 31;
        Rule ifTrue = this.ifTrue;
        int combined = (partial + (ifTrue != null ? ifTrue.hashCode() : 0)) * 31;
        Rule ifFalse = this.ifFalse;
        return combined + (ifFalse != null ? ifFalse.hashCode() : none);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        // The double-tap timeout is far below 65536, so the shift gives 0 and the seed stays at
        // its constant.
        builder.append(decrypt("", (ViewConfiguration.getDoubleTapTimeout() >> 16) + 47269).intern());
        builder.append(condition);
        builder.append(decrypt("", 54323 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern());
        String separator;
        // The separator before ifTrue depends on whether that branch is a Literal.
        if (ifTrue instanceof Literal) {
            seedA = (seedB + 87) % 128;
            separator = decrypt("", 35023 - TextUtils.getCapsMode("", 0, 0));
        } else {
            separator = decrypt("", 13669 - View.resolveSizeAndState(0, 0, 0));
        }
        builder.append(separator.intern());
        builder.append(ifTrue);
        Rule ifFalse = this.ifFalse;
        // The else part of the text is added only when an ifFalse branch exists.
        if (ifFalse != null) {
            int counter = seedB + 89;
            seedA = counter % 128;
            if (counter % 2 == 0) {
                boolean isLiteral = ifFalse instanceof Literal;
                throw null;
            }
            if (ifFalse instanceof Literal) {
                builder.append(decrypt("", TextUtils.indexOf("", "", 0, 0) + 35023).intern());
            } else {
                builder.append(decrypt("", (ViewConfiguration.getScrollDefaultDelay() >> 16) + 13669).intern());
                seedB = (seedA + 59) % 128;
            }
            builder.append(decrypt("", 43188 - ExpandableListView.getPackedPositionChild(0L))
                    .intern());
            builder.append((this.ifFalse instanceof Literal
                    ? decrypt("", (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 35023)
                    : decrypt("", 13717 - AndroidCharacter.getMirror('0'))).intern());
            builder.append(this.ifFalse);
        }
        return builder.toString();
    }

    @Override
    public final Value execute(Request request, ActivityEventSender log) {
        seedA = (seedB + 67) % 128;
        if (condition.evaluate(request, log).toBoolean()) {
            return ifTrue.execute(request, log);
        }
        Rule ifFalse = this.ifFalse;
        if (ifFalse != null) {
            int counter = seedA + 67;
            seedB = counter % 128;
            int parity = counter % 2;
            Value result = ifFalse.execute(request, log);
            if (parity != 0) {
                int trap = 99 / 0;
            }
            return result;
        }
        // Without an else branch, a false condition still yields a Value, holding FALSE.
        return new Value(Boolean.FALSE);
    }
}
