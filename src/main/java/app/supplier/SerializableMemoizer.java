/*
 * Serializable supplier that calls its delegate on the first get and returns the cached result
 * after that.
 */
package app.supplier;

import java.io.Serializable;

public final class SerializableMemoizer implements Supplier, Serializable {
    public final Supplier delegate;
    /**
     * Both cache fields are transient, so a deserialized copy starts uncached and calls the
     * delegate again on its first get.
     */
    public transient volatile boolean initialized;

    public transient Object value;

    public SerializableMemoizer(Supplier supplier) {
        this.delegate = supplier;
    }

    @Override
    public final Object get() {
        // Double-checked locking so the delegate runs at most once
        if (!this.initialized) {
            synchronized (this) {
                if (!this.initialized) {
                    Object obj = this.delegate.get();
                    this.value = obj;
                    // The volatile flag is written after value, so a thread that sees it true on
                    // the unlocked path also sees the cached value.
                    this.initialized = true;
                    return obj;
                }
            }
        }
        return this.value;
    }

    @Override
    public final String toString() {
        Object obj;
        if (this.initialized) {
            String returned = String.valueOf(this.value);
            obj = new StringBuilder(returned.length() + 25).append("<supplier that returned ").append(returned).append(">").toString();
        } else {
            obj = this.delegate;
        }
        String text = String.valueOf(obj);
        return new StringBuilder(text.length() + 19).append("Suppliers.memoize(").append(text).append(")").toString();
    }
}
