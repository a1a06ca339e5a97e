package signal

/** One SIM slot's cell signal for the status bar: level 0..4 (-1 = none) and network type code. */
class SignalInfo {
    var level = -1
    var networkType = 0
}
