/*
 * Gson model of one ad placement: a name, an on/off flag and a percent chance of showing.
 */
package com.ixrito.controlcenter.phonecontrol.admob.item

import java.util.Random
import com.google.gson.annotations.SerializedName

data class ItemConfig(
    @SerializedName("name") val name: String = "",
    @SerializedName("enable") private val enable: Boolean = false,
    @SerializedName("number") private val number: Int = 50,
) {
    /**
     * nextInt(100) gives 0 to 99, so 50 shows about half the time, 0 never and 100 always.
     */
    fun shouldDisplay(): Boolean = enable && Random().nextInt(100) < number
}
