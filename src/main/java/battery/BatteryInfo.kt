package battery

/** What the panel's status bar shows of the battery: charging (green gauge) and level in percent. */
data class BatteryInfo(val charging: Boolean, val level: Int)
