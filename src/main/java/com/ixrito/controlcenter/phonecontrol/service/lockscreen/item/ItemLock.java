/*
 * Bundles one lock-screen design: an id, its TimeItem, its BackgroundItem and a list of widgets.
 * Value equality and hashing are built from all four parts. The main constructor rejects null
 * parts, so hashCode can call into them directly.
 */
package com.ixrito.controlcenter.phonecontrol.service.lockscreen.item;

import d4.JsonKey;

import java.util.ArrayList;

import v5.DefaultConstructorMarker;
import v5.Intrinsics;

public final class ItemLock {
    @JsonKey("id")
    private final long id;
    @JsonKey("timeItem")
    private final TimeItem timeItem;
    @JsonKey("backgroundItem")
    private final BackgroundItem backgroundItem;
    /**
     * The element type is Object, so any widget kind can be stored, and getWidgets hands out this
     * same list.
     */
    @JsonKey("widgets")
    private final ArrayList<Object> widgets;

    public ItemLock(long id, TimeItem timeItem, BackgroundItem backgroundItem, ArrayList<Object> widgets) {
        Intrinsics.checkNotNullParameter(timeItem, "timeItem");
        Intrinsics.checkNotNullParameter(backgroundItem, "backgroundItem");
        Intrinsics.checkNotNullParameter(widgets, "widgets");
        this.id = id;
        this.timeItem = timeItem;
        this.backgroundItem = backgroundItem;
        this.widgets = widgets;
    }

    public final BackgroundItem getBackgroundItem() {
        return this.backgroundItem;
    }

    public final TimeItem getTimeItem() {
        return this.timeItem;
    }

    public final ArrayList getWidgets() {
        return this.widgets;
    }

    public ItemLock(long id, TimeItem timeItem, BackgroundItem backgroundItem, ArrayList widgets, int mask, DefaultConstructorMarker marker) {
        // Bit 1 uses the clock time, bit 2 a TimeItem built with mask 15 so all its fields are
        // defaults, and bit 8 a new empty list. backgroundItem is always used as passed, and the
        // main constructor then null-checks it.
        this((mask & 1) != 0 ? System.currentTimeMillis() : id,
                (mask & 2) != 0 ? new TimeItem(0, 0, null, null, 15, null) : timeItem,
                backgroundItem,
                (mask & 8) != 0 ? new ArrayList() : widgets);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ItemLock)) {
            return false;
        } else {
            ItemLock lock = (ItemLock)other;
            if (this.id != lock.id) {
                return false;
            } else if (!Intrinsics.areEqual(this.timeItem, lock.timeItem)) {
                return false;
            } else if (!Intrinsics.areEqual(this.backgroundItem, lock.backgroundItem)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.widgets, lock.widgets);
            }
        }
    }

    @Override
    public final int hashCode() {
        // Combines the four parts with multiplier 31. The nested hashes include mutable fields of
        // TimeItem and BackgroundItem, so editing those changes this value.
        return ((Long.hashCode(this.id) * 31 + this.timeItem.hashCode()) * 31 + this.backgroundItem.hashCode()) * 31 + this.widgets.hashCode();
    }

    @Override
    public final String toString() {
        return "ItemLock(id=" + this.id + ", timeItem=" + this.timeItem + ", backgroundItem=" + this.backgroundItem + ", widgets=" + this.widgets + ')';
    }
}
