/*
 * Countdown value whose remain text formats the seconds left.
 */
package com.tallador.whitenoise

class Timer(val timerString: String) {
    var count: Int = -1
    var power: Boolean = false
    val remain: String
        get() {
            var timerString = timerString

            // A negative count shows the fixed timerString; otherwise count is seconds shown as
            // HH:MM:SS, so 3725 gives 01:02:05.
            if (count >= 0) {
                val hours = String.format("%02d", count / 3600)
                val minutes = String.format("%02d", (count % 3600) / 60)
                val seconds = String.format("%02d", (count % 3600) % 60)
                timerString = "$hours:$minutes:$seconds"
            }
            return timerString
        }
}
