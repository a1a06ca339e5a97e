/*
 * Supplier that runs the delegate held in its public field once, caches the result and then drops
 * the delegate.
 */
package app.supplier;

import java.util.Objects;

public final class ThreadSafeMemoizer implements Supplier {

    public volatile Supplier delegate;
    public volatile boolean initialized;

    public Object value;

    @Override
    public final Object get() {
        // Double-checked locking; the delegate is released once its value is cached
        if (!this.initialized) {
            synchronized (this) {
                if (!this.initialized) {
                    Supplier supplier = this.delegate;
                    // The delegate must be set before the first get; otherwise this throws
                    // NullPointerException and the memoizer stays uncached.
                    Objects.requireNonNull(supplier);
                    Object obj = supplier.get();
                    this.value = obj;
                    this.initialized = true;
                    // value is a plain field; the later volatile writes to the flag and delegate
                    // publish it to other threads.
                    this.delegate = null;
                    return obj;
                }
            }
        }
        return this.value;
    }

    @Override
    public final String toString() {
        Object supplier = this.delegate;
        // A null delegate is read as already computed, so toString shows the cached result.
        if (supplier == null) {
            String returned = String.valueOf(this.value);
            supplier = new StringBuilder(returned.length() + 25).append("<supplier that returned ").append(returned).append(">").toString();
        }
        String text = String.valueOf(supplier);
        return new StringBuilder(text.length() + 19).append("Suppliers.memoize(").append(text).append(")").toString();
    }
}
