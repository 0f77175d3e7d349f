/*
 * Drives the running app through RunningApp, which launches MainActivity and wires in
 * ForegroundService. After each user action it checks the grid, the notification, the service
 * state and the players. Taps, clicks and notification intents are followed by an idle of the main
 * looper, so posted work runs before the asserts. The tests expect the service's playerState to be
 * 0 after play, 1 after pause and 2 after stop.
 */
package com.tallador.whitenoise

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.tallador.whitenoise.activity.MainActivity
import com.tallador.whitenoise.service.ForegroundService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The jobs of the main screen, the notification and the service, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class PlayerJobsTest {
    private val running = RunningApp()

    /**
     * A noise counts as playing only when it is switched on and its player would play once ready,
     * because power stays true while paused.
     */
    private fun playing(noise: Noise) = noise.power && noise.player!!.playWhenReady

    /**
     * The paused label's visibility is the UI sign of a pause, and the tests check it alongside
     * the players.
     */
    private fun pausedLabelShown() = running.view<TextView>(R.id.textview_paused).visibility == View.VISIBLE

    @Test
    fun startShowsTheGridAndRunsTheServiceInTheForeground() {
        val grid = running.view<RecyclerView>(R.id.noise_view)
        assertEquals(running.app.resources.getStringArray(R.array.noise_list).size, grid.adapter!!.itemCount)
        assertEquals(3, (grid.layoutManager as GridLayoutManager).spanCount)
        assertTrue(running.noises.none { it.power })
        assertFalse(running.icon(0).isSelected)
        assertFalse(running.seekBar(0).isEnabled)

        val service = shadowOf(running.service.get())
        // The foreground notification must carry id 101 and offer exactly two actions, Play then
        // Pause, in that order.
        assertEquals(101, service.lastForegroundNotificationId)
        val notification = service.lastForegroundNotification
        assertEquals(running.app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(listOf("Play", "Pause"), notification.actions.map { it.title.toString() })
        assertEquals(
            MainActivity::class.java.name,
            shadowOf(notification.contentIntent).savedIntent.component!!.className
        )
        // Start-up must leave exactly one binding to the service.
        assertEquals(1, shadowOf(running.app).boundServiceConnections.size)
    }

    @Test
    fun tappingANoiseTogglesIt() {
        running.toggle(0)
        val noise = running.noises[0]
        assertTrue(playing(noise))
        assertTrue(running.icon(0).isSelected)
        assertTrue(running.seekBar(0).isEnabled)

        running.toggle(0)
        assertFalse(noise.power)
        assertFalse(running.icon(0).isSelected)
        assertFalse(running.seekBar(0).isEnabled)
    }

    @Test
    fun theSeekBarSetsTheVolume() {
        running.toggle(1)
        // Progress 40 must reach both the noise, as percent 40, and its player, as 40 / 100 = 0.4.
        running.seekBar(1).progress = 40
        running.idle()
        assertEquals(40, running.noises[1].volume)
        assertEquals(0.4f, running.noises[1].player!!.volume, 0.001f)
    }

    @Test
    fun pauseThenPlayActOnSwitchedOnNoisesOnly() {
        running.toggle(0)
        running.toggle(1)
        running.click(R.id.pause)
        // Pause keeps power on but clears playWhenReady, so a later play knows which noises to
        // resume.
        assertTrue(running.noises.take(2).all { it.power && !it.player!!.playWhenReady })
        assertEquals(1, running.service.get().playerState.value)
        assertTrue(pausedLabelShown())

        running.click(R.id.play)
        assertTrue(running.noises.take(2).all { playing(it) })
        assertFalse(running.noises[2].power)
        // Noise 2 was never switched on, yet its player exists, so play must skip noises whose
        // power is off.
        assertFalse(running.noises[2].player!!.playWhenReady)
        assertEquals(0, running.service.get().playerState.value)
        assertFalse(pausedLabelShown())
    }

    @Test
    fun stopSwitchesEverythingOffAndStopsTheTimer() {
        running.toggle(0)
        running.toggle(2)
        // Starts a timer of 600 directly on the service, so stop has a running timer to cancel.
        // The button must then return to its plain timer text.
        running.service.get().startTimer(600)
        running.click(R.id.stop)
        assertTrue(running.noises.none { it.power })
        assertEquals(2, running.service.get().playerState.value)
        assertFalse(running.service.get().timer.value!!.power)
        assertEquals(running.app.getString(R.string.timer), running.view<Button>(R.id.timer).text.toString())
    }

    @Test
    fun randomSwitchesOnAFewNoisesAtAudibleVolumes() {
        running.click(R.id.play_random)
        val on = running.noises.filter { it.power }
        // Random play switches on one to four noises, each at a volume from 15 to 99, so no chosen
        // noise is silent or at full volume.
        assertTrue(on.size in 1..4)
        assertTrue(on.all { playing(it) && it.volume in 15..99 })
    }

    @Test
    fun theNotificationsActionsPauseAndResume() {
        running.toggle(0)
        val actions = shadowOf(running.service.get()).lastForegroundNotification.actions
        // actions[1] is Pause and actions[0] is Play, as the start test checks. Their pending
        // intents are delivered to the service as start commands with ids 2 and 3.
        running.service.withIntent(shadowOf(actions[1].actionIntent).savedIntent).startCommand(0, 2)
        running.idle()
        assertTrue(running.noises[0].power && !running.noises[0].player!!.playWhenReady)
        assertTrue(pausedLabelShown())

        running.service.withIntent(shadowOf(actions[0].actionIntent).savedIntent).startCommand(0, 3)
        running.idle()
        assertTrue(playing(running.noises[0]))
        assertFalse(pausedLabelShown())
    }

    @Test
    fun theForegroundActionsShowAndRemoveTheNotification() {
        val start = Intent(running.app, ForegroundService::class.java)
            .setAction("com.tallador.whitenoise.action.startforeground")
        // A separately built service that receives the startforeground action must post the same
        // notification id.
        val firstStarted = Robolectric.buildService(ForegroundService::class.java, start).create().startCommand(0, 1)
        assertEquals(101, shadowOf(firstStarted.get()).lastForegroundNotificationId)

        // stopforeground must both leave the foreground state and stop the service.
        running.service.withIntent(Intent(start).setAction("com.tallador.whitenoise.action.stopforeground"))
            .startCommand(0, 2)
        val service = shadowOf(running.service.get())
        assertTrue(service.isForegroundStopped)
        assertTrue(service.isStoppedBySelf)
    }

    @Test
    fun unpluggedHeadphonesPauseEverything() {
        running.toggle(0)
        // The noisy broadcast stands for unplugged headphones. It must pause the noise without
        // switching it off.
        running.app.sendBroadcast(Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        running.idle()
        assertTrue(running.noises[0].power && !running.noises[0].player!!.playWhenReady)
    }

    @Test
    fun losingAudioFocusPausesButDuckingDoesNot() {
        running.toggle(0)
        val audioManager = running.app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val listener = shadowOf(audioManager).lastAudioFocusRequest.listener
        // Ducking keeps playback and a transient loss pauses it. After play, a permanent loss
        // pauses again, but power stays on.
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK)
        assertTrue(playing(running.noises[0]))
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
        assertFalse(running.noises[0].player!!.playWhenReady)

        running.click(R.id.play)
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS)
        assertTrue(running.noises[0].power && !running.noises[0].player!!.playWhenReady)
    }

    @Test
    fun endStopsEverythingAndTheService() {
        running.toggle(0)
        running.service.get().startTimer(600)
        running.click(R.id.end)
        assertTrue(running.noises.none { it.power })
        assertFalse(running.service.get().timer.value!!.power)
        val service = shadowOf(running.service.get())
        assertTrue(service.isForegroundStopped)
        assertTrue(service.isStoppedBySelf)
        assertTrue(running.activity.isFinishing)

        // The system then destroys the stopped service, which releases every player.
        var released = 0
        // The listeners are added only after end, so the count covers just the releases that
        // destroy causes, one per noise.
        running.noises.forEach {
            it.player!!.addAnalyticsListener(object : AnalyticsListener {
                override fun onPlayerReleased(eventTime: AnalyticsListener.EventTime) {
                    released++
                }
            })
        }
        running.service.destroy()
        running.idle()
        assertEquals(running.noises.size, released)
    }

    @Test
    fun backKeepsPlaying() {
        running.toggle(0)
        running.activity.onBackPressed()
        running.idle()
        assertFalse(running.activity.isFinishing)
        assertTrue(playing(running.noises[0]))
    }
}
