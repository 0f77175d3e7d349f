package com.tallador.whitenoise

import org.junit.Assert.assertEquals
import org.junit.Test

/** The timer button's text: the label while off, HH:MM:SS while counting down. */
class TimerTest {
    @Test
    fun remainShowsTheLabelWhenOffAndHoursMinutesSecondsWhileCounting() {
        val timer = Timer("Timer")
        assertEquals("Timer", timer.remain)
        timer.count = 3725
        assertEquals("01:02:05", timer.remain)
        timer.count = 0
        assertEquals("00:00:00", timer.remain)
    }
}
