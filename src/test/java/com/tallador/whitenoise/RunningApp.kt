package com.tallador.whitenoise

import android.app.Application
import android.content.ComponentName
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.tallador.whitenoise.activity.MainActivity
import com.tallador.whitenoise.service.ForegroundService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import java.time.Duration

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
        // A process has one Application, but Robolectric makes one per test, while lifecycle's
        // AndroidViewModelFactory keeps the first in a static: clear it as a new process would.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
            .apply { isAccessible = true }.set(null, null)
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

    val noises: List<Noise> get() = service.get().noises.value!!

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun idleFor(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    fun <T : View> view(id: Int): T = activity.findViewById(id)

    fun click(id: Int) {
        view<View>(id).performClick()
        idle()
    }

    private fun item(position: Int): View =
        view<RecyclerView>(R.id.noise_view).findViewHolderForAdapterPosition(position)!!.itemView

    fun icon(position: Int): ImageView = item(position).findViewById(R.id.icon)

    fun seekBar(position: Int): SeekBar = item(position).findViewById(R.id.volume_control)

    // Taps the noise's icon in the grid.
    fun toggle(position: Int) {
        icon(position).performClick()
        idle()
    }
}
