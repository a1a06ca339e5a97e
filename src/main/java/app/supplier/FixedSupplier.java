/*
 * Supplier that returns the object it was built with on every get; it is serializable and compares
 * and hashes by that object.
 */
package app.supplier;

import java.io.Serializable;
import java.util.Arrays;

public final class FixedSupplier implements Supplier, Serializable {
    public final Object instance;

    public FixedSupplier(Object obj) {
        this.instance = obj;
    }

    @Override
    public final Object get() {
        return this.instance;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (!(obj instanceof FixedSupplier)) {
            return false;
        }
        return com.bumptech.glide.d_2.n(this.instance, ((FixedSupplier) obj).instance);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Hashing a one-element array gives 31 plus the instance's hash, or 31 when the instance
        // is null.
        return Arrays.hashCode(new Object[]{this.instance});
    }

    @Override
    public final String toString() {
        String text = String.valueOf(this.instance);
        // The capacity of 22 sizes the builder for the fixed prefix plus the closing parenthesis.
        return new StringBuilder(text.length() + 22).append("Suppliers.ofInstance(").append(text).append(")").toString();
    }
}
