/*
 * Describes one item on a four-column page grid: its type, its size in cells (spanX by spanY), its
 * top-left cell (locX, locY, both -1 when unplaced) and its style, with Gson keys for JSON.
 * ItemPage uses overlaps and overlapsMode to detect collisions and getCellIndex to turn a cell
 * into a row-major index. It calls clearLocation to mark an item for re-placement.
 */
package com.ixrito.controlcenter.phonecontrol.service.controlcenter.item

import android.graphics.Rect

import com.google.gson.annotations.SerializedName

data class ItemMode(
    @SerializedName("type") val type: Int = 0,
    @SerializedName("spanX") var spanX: Int = 1,
    @SerializedName("spanY") var spanY: Int = 1,
    @SerializedName("locX") var locX: Int = -1,
    @SerializedName("locY") var locY: Int = -1,
    @SerializedName("style") var style: Int = 0,
    @SerializedName("pkg") var pkg: String? = null,
    @SerializedName("className") var className: String? = null,
    @SerializedName("name") var name: String = "",
    @SerializedName("id") val id: Long = System.currentTimeMillis()
) {
    /** The pickers' form: title = name, key = style, span = spanY. */
    constructor(type: Int, spanX: Int = 1, spanY: Int = 1, locX: Int = -1, locY: Int = -1, key: Int = 0, pkg: String? = null,
                className: String? = null, span: Int = spanY, title: String) : this(type, spanX, span, locX, locY, key, pkg, className, title)

    fun overlaps(targetX: Int, targetY: Int, w: Int, h: Int): Boolean {
        // Rect.intersect counts only positive overlap, so items that share an edge do not collide.
        // For example, a 2x1 item at (0,0) checked against a 1x1 at (2,0) compares right 2 with
        // left 2 and returns false.
        val r1 = Rect(locX, locY, locX + spanX, locY + spanY)
        val r2 = Rect(targetX, targetY, targetX + w, targetY + h)
        return r1.intersect(r2)
    }

    fun overlapsMode(other: ItemMode): Boolean {
        return overlaps(other.locX, other.locY, other.spanX, other.spanY)
    }

    /**
     * Row-major index in a four-column grid: cell (1, 2) gives 9, and an unplaced item gives -5.
     */
    fun getCellIndex(): Int = locX + (locY * 4)

    fun getArea(): Int = spanX * spanY
    fun clearLocation() {
        locX = -1
        locY = -1
    }

    /**
     * Copies size, location, style, pkg and className, but not type, name or id.
     */
    fun copyFrom(itemMode: ItemMode) {
        spanX = itemMode.spanX
        spanY = itemMode.spanY
        locX = itemMode.locX
        locY = itemMode.locY
        style = itemMode.style
        pkg = itemMode.pkg
        className = itemMode.className
    }
}
