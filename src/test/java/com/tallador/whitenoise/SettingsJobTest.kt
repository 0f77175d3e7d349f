/*
 * Drives the settings screen under Robolectric from the running main activity: its settings menu
 * item must start SettingsActivity, which is then built from that same intent. Unchecking the
 * status bar icon box must store false, show the change toast and make a ForegroundService started
 * afterwards post its notification at minimum priority. The phone-state button must then ask for
 * READ_PHONE_STATE alone, a granted answer must tick the permission box, and Up must finish the
 * screen.
 */
package com.tallador.whitenoise

import android.Manifest
import android.content.pm.PackageManager
import android.preference.PreferenceManager
import android.widget.CheckBox
import androidx.core.app.NotificationCompat
import com.tallador.whitenoise.service.ForegroundService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsJobTest {
    @Test
    fun theSettingsScreenSavesTheIconChoiceAndAsksForThePhoneState() {
        val running = RunningApp()
        shadowOf(running.activity).clickMenuItem(R.id.setting_button)
        val intent = shadowOf(running.activity).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, intent.component!!.className)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()

        val iconBox = settings.findViewById<CheckBox>(R.id.pref_status_bar_icon)
        assertTrue(iconBox.isChecked)
        iconBox.performClick()
        // The default true means this only passes if the click actually wrote false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(running.app).getBoolean("pref_status_bar_icon", true))
        assertEquals(running.app.getString(R.string.setting_status_bar_icon_changed), ShadowToast.getTextOfLatestToast())
        // The service is started only after the change, so it reads the new preference.
        val next = Robolectric.buildService(ForegroundService::class.java).create().startCommand(0, 1).get()
        @Suppress("DEPRECATION")
        assertEquals(NotificationCompat.PRIORITY_MIN, shadowOf(next).lastForegroundNotification.priority)

        val permissionBox = settings.findViewById<CheckBox>(R.id.call_permission_check_box)
        assertFalse(permissionBox.isChecked)
        settings.findViewById<android.view.View>(R.id.set_call_permissions).performClick()
        val asked = shadowOf(settings).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_PHONE_STATE), asked.requestedPermissions.toList())
        // The grant goes first so that a permission check made while handling the answer also sees
        // it granted.
        shadowOf(running.app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        // The answer is delivered by hand, with the request code the activity used.
        settings.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertTrue(permissionBox.isChecked)

        // android.R.id.home is the action bar's Up item.
        shadowOf(settings).clickMenuItem(android.R.id.home)
        assertTrue(settings.isFinishing)
    }
}
