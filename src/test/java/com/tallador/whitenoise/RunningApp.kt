package com.tallador.whitenoise

import android.app.Application
import android.content.ComponentName
import android.os.Looper
import com.tallador.whitenoise.activity.MainActivity
import com.tallador.whitenoise.service.ForegroundService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController

/**
 * The app as its user starts it: the manifest's launcher activity, with the part that Robolectric
 * leaves to the system done here. ForegroundService is created, its binder is handed to bindService,
 * and it gets the start intent that MainActivity sent.
 */
class RunningApp {
    val app: Application = RuntimeEnvironment.getApplication()
    val service: ServiceController<ForegroundService> =
        Robolectric.buildService(ForegroundService::class.java).create()
    val controller: ActivityController<MainActivity>
    val activity: MainActivity get() = controller.get()

    init {
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, ForegroundService::class.java), service.get().onBind(android.content.Intent())
        )
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<MainActivity>
        controller = Robolectric.buildActivity(launcher, launch).setup()
        service.withIntent(shadowOf(app).nextStartedService).startCommand(0, 1)
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
