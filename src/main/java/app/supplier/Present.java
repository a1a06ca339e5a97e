/*
 * Optional variant that holds a value: isPresent is always true, get returns the value, and
 * equality and hashing follow that value.
 */
package app.supplier;

public final class Present extends Optional {
    public final Object value;

    public Present(Object obj) {
        this.value = obj;
    }

    @Override
    public final Object get() {
        return this.value;
    }

    @Override
    public final boolean isPresent() {
        return true;
    }

    @Override
    public final int hashCode() {
        // hashCode and equals call methods on value, so it must be non-null; the added constant
        // only offsets the hash.
        return this.value.hashCode() + 1502476572;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Present)) {
            return false;
        }
        return this.value.equals(((Present) obj).value);
    }

    @Override
    public final String toString() {
        String text = String.valueOf(this.value);
        return new StringBuilder(text.length() + 13).append("Optional.of(").append(text).append(")").toString();
    }
}
