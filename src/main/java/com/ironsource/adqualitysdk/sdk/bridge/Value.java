/*
 * Wraps one script value together with three flags, enabled, forced and marked, whose setters
 * return this so calls can be chained. toBoolean applies truthiness rules by runtime type.
 * asNumber exposes Integer, Long or Double contents as a Number. toString places strings between
 * decoded delimiters and prints other values directly. Node.evaluate reads getValue to decide
 * whether to run a returned Node next, and AssignNode and ObjectNode store the unwrapped object.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewConfiguration;

import com.ironsource.adapters.ironsource.InternalHelper;

public final class Value {
    private static int counter = 1;
    private static boolean useCharInput = true;
    private static int charShift = 51;
    private static boolean useByteInput = true;
    private static int offset;
    private static char[] alphabet = {'U'};
    /**
     * Set only through setEnabled and read through isEnabled.
     */
    private boolean enabled;
    /**
     * Set by force() and never cleared within this class.
     */
    private boolean forced;
    /**
     * Set by mark() and never cleared within this class.
     */
    private boolean marked;
    /**
     * The wrapped object; it may be null and is not reassigned after construction.
     */
    private Object value;

    // Decodes the input back to front through the alphabet table
    private static String decode(String chars, int[] codes, int shift, String bytes) {
        // getBytes with a named charset declares a checked UnsupportedEncodingException; the catch
        // hands any throwable to sneakyThrow so it leaves unchecked.
        try {
            byte[] byteInput = bytes != null ? bytes.getBytes("ISO-8859-1") : null;
            char[] charInput = chars != null ? chars.toCharArray() : null;
            String result;
            synchronized (MirrorDecodeState.lock) {
                char[] table = alphabet;
                int shiftBack = charShift;
                // The static switches pick one input: byte input wins when useByteInput is set,
                // then char input, then the int codes. The unused inputs are ignored.
                if (useByteInput) {
                    char[] cArr = new char[MirrorDecodeState.length = byteInput.length];
                    MirrorDecodeState.index = 0;
                    while (MirrorDecodeState.index < MirrorDecodeState.length) {
                        int i = MirrorDecodeState.index;
                        // Output position i reads input position length-1-i, so the text comes out
                        // reversed. The byte path adds shift to index the alphabet, and charShift
                        // is subtracted from the looked-up char.
                        cArr[i] = (char) (table[byteInput[MirrorDecodeState.length - 1 - i] + shift] - shiftBack);
                        MirrorDecodeState.index = i + 1;
                    }
                    return new String(cArr);
                }
                if (useCharInput) {
                    char[] cArr = new char[MirrorDecodeState.length = charInput.length];
                    MirrorDecodeState.index = 0;
                    while (MirrorDecodeState.index < MirrorDecodeState.length) {
                        int i = MirrorDecodeState.index;
                        // Unlike the byte path, the char and int paths subtract shift from each
                        // code before the table lookup.
                        cArr[i] = (char) (table[charInput[MirrorDecodeState.length - 1 - i] - shift] - shiftBack);
                        MirrorDecodeState.index = i + 1;
                    }
                    return new String(cArr);
                }
                char[] cArr = new char[MirrorDecodeState.length = codes.length];
                MirrorDecodeState.index = 0;
                while (MirrorDecodeState.index < MirrorDecodeState.length) {
                    int i = MirrorDecodeState.index;
                    cArr[i] = (char) (table[codes[MirrorDecodeState.length - 1 - i] - shift] - shiftBack);
                    MirrorDecodeState.index = i + 1;
                }
                result = new String(cArr);
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final String toString() {
        int i = offset + 77;
        counter = i % 128;
        boolean isString;
        if (i % 2 == 0) {
            isString = this.value instanceof String;
            int failure = 10 / 0;
        } else {
            isString = this.value instanceof String;
        }
        // Strings get a decoded prefix and suffix. Any other value, including null, goes straight
        // through StringBuilder, so null prints as "null".
        if (isString) {
            // ViewConfiguration.getJumpTapTimeout() shifted right 16 is 0 for any timeout below
            // 65536, giving a shift of 127. The suffix call also gets 127, since complexToFloat(0)
            // is 0 and its sign term is 0.
            StringBuilder builder = new StringBuilder()
                    .append(decode(null, null, (ViewConfiguration.getJumpTapTimeout() >> 16) + 127, "").intern())
                    .append(this.value);
            float complexToFloat = TypedValue.complexToFloat(0);
            String result = InternalHelper.appendAndBuild(decode(null, null,
                    (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 127, ""), builder);
            counter = (offset + 115) % 128;
            return result;
        }
        return new StringBuilder().append(this.value).toString();
    }

    /**
     * Returns this so the flag can be set in the same expression that builds the Value.
     */
    public final Value setEnabled(boolean z) {
        int i = offset + 57;
        counter = i % 128;
        int i2 = i % 2;
        this.enabled = z;
        if (i2 == 0) {
            int failure = 80 / 0;
        }
        return this;
    }

    public final boolean toBoolean() {
        Object obj = this.value;
        // A null value is false; the type checks below cover Boolean, Integer, Long, Double and
        // String, and any other non-null type is true.
        if (obj == null) {
            return false;
        }
        if (obj instanceof Boolean) {
            int i = offset + 51;
            counter = i % 128;
            int i2 = i % 2;
            boolean booleanValue = ((Boolean) obj).booleanValue();
            if (i2 == 0) {
                int failure = 13 / 0;
            }
            return booleanValue;
        }
        if (obj instanceof Integer) {
            if (((Integer) obj).intValue() != 0) {
                int i = offset + 57;
                counter = i % 128;
                return i % 2 != 0;
            }
            return false;
        }
        // The negated test sends Double, String and other types through this block, so Long is
        // handled at the bottom.
        if (!(obj instanceof Long)) {
            if (obj instanceof Double) {
                // Java compares -0.0 != 0.0 as false, so negative zero is false, while NaN != 0.0
                // is true, so NaN is true.
                if (((Double) obj).doubleValue() != 0.0d) {
                    counter = (offset + 111) % 128;
                    return true;
                }
                return false;
            }
            if (!(obj instanceof String)) {
                return true;
            }
            // Only length is checked, so a whitespace-only string such as " " counts as true.
            if (!TextUtils.isEmpty((String) obj)) {
                counter = (offset + 11) % 128;
                return true;
            }
            return false;
        }
        counter = (offset + 19) % 128;
        if (((Long) obj).longValue() != 0) {
            counter = (offset + 25) % 128;
            return true;
        }
        return false;
    }

    public final boolean isEnabled() {
        int i = counter;
        boolean z = this.enabled;
        int i2 = i + 109;
        offset = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
        return z;
    }

    /**
     * All flags start false. The value may be any object, including null or a Node that
     * Node.evaluate will run next.
     */
    public Value(Object obj) {
        this.value = obj;
    }

    public final Value force() {
        int i = offset;
        this.forced = true;
        int i2 = i + 73;
        counter = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
        return this;
    }

    public final Value mark() {
        int i = counter + 81;
        offset = i % 128;
        this.marked = true;
        return this;
    }

    public final boolean isMarked() {
        int i = offset;
        int i2 = i + 33;
        counter = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
        boolean z = this.marked;
        i += 55;
        counter = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return z;
    }

    public final Object getValue() {
        int i = offset;
        Object obj = this.value;
        int i2 = i + 97;
        counter = i2 % 128;
        if (i2 % 2 == 0) {
            int failure = 35 / 0;
        }
        return obj;
    }

    /**
     * Only the three boxed types come back. Float, Short, a numeric String or null all return
     * null, so callers must handle a null result.
     */
    public final Number asNumber() {
        Object obj = this.value;
        if (obj instanceof Integer) {
            return (Integer) obj;
        }
        if (obj instanceof Long) {
            int i = offset + 93;
            counter = i % 128;
            int i2 = i % 2;
            Long l = (Long) obj;
            if (i2 == 0) {
                throw null;
            }
            return l;
        }
        if (obj instanceof Double) {
            int i = counter;
            int i2 = i + 77;
            offset = i2 % 128;
            int i3 = i2 % 2;
            Double d = (Double) obj;
            if (i3 != 0) {
                throw null;
            }
            i += 111;
            offset = i % 128;
            return d;
        }
        return null;
    }

    public final boolean isForced() {
        int i = offset;
        boolean z = this.forced;
        int i2 = i + 99;
        counter = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
        return z;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates as is, checked
        // or not. The RuntimeException return type only lets callers write throw in front of the
        // call.
        throw (T) thrown;
    }
}
