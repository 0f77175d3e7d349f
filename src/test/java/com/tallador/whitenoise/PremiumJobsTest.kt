/*
 * Each test first tries a premium feature without premium. It checks that only the premium billing
 * flow is launched and that nothing is saved or shown. It then adds a bought purchase through the
 * test billing client and repeats the job. The dialog helpers act on the latest AlertDialog and
 * idle the main looper after each press, so results are checked after posted work runs. Presets
 * are seeded and read through PreferenceHelper on the same Application.
 */
package com.tallador.whitenoise

import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.tallador.whitenoise.data.PreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The premium jobs: each starts behind the premium check, then opens through a bought premium. */
@RunWith(RobolectricTestRunner::class)
class PremiumJobsTest {
    private val running = RunningApp()
    private val presets = PreferenceHelper(running.app)

    /**
     * After a single blocked attempt, the tests expect this list to hold only premium.
     */
    private fun launchedFlows() = BillingClient.launchedProductIdsForTest(running.app)

    private fun buyPremium() {
        // The purchase must be PURCHASED, because isPremium ignores pending ones. The idle lets
        // the purchase reach the flows and the UI.
        BillingClient.addPurchaseForTest(
            running.app, Purchase(MainViewModel.PREMIUM_PRODUCT_ID, Purchase.PurchaseState.PURCHASED)
        )
        running.idle()
    }

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun press(button: Int) {
        dialog().getButton(button).performClick()
        running.idle()
    }

    private fun timerText() = running.view<Button>(R.id.timer).text.toString()

    private fun saveToPreset2(name: String) {
        running.click(R.id.preset_save)
        dialog().findViewById<EditText>(R.id.et_name)!!.setText(name)
        // Spinner position 1 is preset 2, which the tests then read through getPresetPlaylist(2).
        dialog().findViewById<Spinner>(R.id.sp_list)!!.setSelection(1)
        press(DialogInterface.BUTTON_POSITIVE)
    }

    private fun setTimer(minutes: Int) {
        running.click(R.id.timer)
        // Sets the minutes on the picker, so setTimer(1) makes the button read 00:01:00.
        dialog().findViewById<NumberPicker>(R.id.np_minute)!!.value = minutes
        press(DialogInterface.BUTTON_POSITIVE)
    }

    @Test
    fun upgradeLaunchesTheBillingFlowAndOnlyABoughtPurchaseMakesItPremium() {
        running.click(R.id.upgrade_premium_button)
        assertEquals(listOf(MainViewModel.PREMIUM_PRODUCT_ID), launchedFlows())
        assertFalse(running.activity.mIsPremium)
        assertEquals(View.VISIBLE, running.view<View>(R.id.upgrade_premium_button).visibility)
        assertEquals(View.VISIBLE, running.view<View>(R.id.adView).visibility)

        buyPremium()
        assertTrue(running.activity.mIsPremium)
        assertEquals(View.GONE, running.view<View>(R.id.upgrade_premium_button).visibility)
        assertEquals(View.GONE, running.view<View>(R.id.adView).visibility)
    }

    @Test
    fun savingAPresetNeedsPremiumAndStoresTheSwitchedOnNoises() {
        running.toggle(0)
        running.toggle(2)
        running.seekBar(2).progress = 30
        saveToPreset2("Evening")
        assertEquals(listOf(MainViewModel.PREMIUM_PRODUCT_ID), launchedFlows())
        // The blocked save leaves preset 2 empty, which reads as the empty string.
        assertEquals("", presets.getPresetPlaylist(2))

        buyPremium()
        saveToPreset2("Evening")
        val names = running.app.resources.getStringArray(R.array.noise_list)
        // Only the switched-on noises 0 and 2 are stored, comma-joined in grid order, with volumes
        // 70 (the default) and 30.
        assertEquals("${names[0]},${names[2]}", presets.getPresetPlaylist(2))
        assertEquals("70,30", presets.getPresetVolumeList(2))
        assertEquals("Evening", presets.getPresetName(2))
        assertEquals(running.app.getString(R.string.save_preset), ShadowToast.getTextOfLatestToast())

        // An empty name keeps the preset's old name.
        saveToPreset2("")
        assertEquals("Evening", presets.getPresetName(2))
    }

    @Test
    fun playingAPresetNeedsPremiumAndPlaysItsNoisesAtTheirVolumes() {
        val names = running.app.resources.getStringArray(R.array.noise_list)
        presets.setPresetName(1, "Night")
        presets.setPresetPlaylist(1, "${names[1]},${names[3]}")
        presets.setPresetVolumeList(1, "30,80")
        running.toggle(0)

        running.click(R.id.preset_play)
        assertEquals(listOf(MainViewModel.PREMIUM_PRODUCT_ID), launchedFlows())
        assertNull(ShadowDialog.getLatestDialog())

        buyPremium()
        running.click(R.id.preset_play)
        val list = dialog().listView
        assertEquals("Night", list.adapter.getItem(0))
        // Preset 2 has no stored name, so the list shows "Preset 2". Choosing it with an empty
        // playlist shows nothing_to_play and leaves noise 0 on.
        assertEquals("Preset 2", list.adapter.getItem(1))
        list.performItemClick(null, 1, 1)
        running.idle()
        assertEquals(running.app.getString(R.string.nothing_to_play), ShadowToast.getTextOfLatestToast())
        assertTrue(running.noises[0].power)

        running.click(R.id.preset_play)
        dialog().listView.performItemClick(null, 0, 0)
        running.idle()
        // Playing preset 1 switches noise 0 off and switches on exactly noises 1 and 3, at 30 and
        // 80 percent. The 80 reaches the player as 0.8.
        assertEquals(listOf(1, 3), running.noises.indices.filter { running.noises[it].power })
        assertEquals(30, running.noises[1].volume)
        assertEquals(0.8f, running.noises[3].player!!.volume, 0.001f)
        assertTrue(running.noises[3].player!!.playWhenReady)

        // A one-noise preset plays at its stored volume too.
        presets.setPresetPlaylist(3, names[5])
        presets.setPresetVolumeList(3, "40")
        running.click(R.id.preset_play)
        // Item 2 is preset 3, which holds only names[5].
        dialog().listView.performItemClick(null, 2, 2)
        running.idle()
        assertEquals(40, running.noises[5].volume)
    }

    @Test
    fun theTimerNeedsPremiumCountsDownAndStopsEverythingAtTheEnd() {
        running.click(R.id.timer)
        assertEquals(listOf(MainViewModel.PREMIUM_PRODUCT_ID), launchedFlows())
        assertNull(ShadowDialog.getLatestDialog())

        buyPremium()
        running.toggle(0)
        setTimer(1)
        assertEquals("00:01:00", timerText())
        // One second of looper time takes the display from 00:01:00 to 00:00:59. The 60 more
        // seconds pass the end, which restores the label and switches noise 0 off.
        running.idleFor(1)
        assertEquals("00:00:59", timerText())
        running.idleFor(60)
        assertEquals(running.app.getString(R.string.timer), timerText())
        assertFalse(running.noises[0].power)
    }

    @Test
    fun cancellingTheTimerKeepsThePlayback() {
        buyPremium()
        running.toggle(0)
        setTimer(5)
        running.click(R.id.timer)
        // While a timer runs, clicking the timer opens the cancel dialog, and its positive button
        // cancels only the timer.
        press(DialogInterface.BUTTON_POSITIVE)
        running.idleFor(2)
        assertEquals(running.app.getString(R.string.timer), timerText())
        assertFalse(running.service.get().timer.value!!.power)
        assertTrue(running.noises[0].power && running.noises[0].player!!.playWhenReady)
    }
}
