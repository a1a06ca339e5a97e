package com.ixrito.controlcenter.phonecontrol.admob.item

import java.util.Random
import json.JsonName

data class ItemConfig(
    @JsonName("name") val name: String = "",
    @JsonName("enable") private val enable: Boolean = false,
    @JsonName("number") private val number: Int = 50,
) {
    /**
     * number is a percent chance: nextInt(100) is 0..99, so 50 shows about half the time.
     */
    fun shouldDisplay(): Boolean = enable && Random().nextInt(100) < number
}
