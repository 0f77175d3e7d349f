/*
 * Runs the app's noise playback in a bound foreground service, whose state activities observe
 * through the LiveData fields. onCreate registers an audio-becoming-noisy receiver, builds one
 * looping ExoPlayer for each noise named in a string array, and hands the list and the state
 * LiveData to NoisePlayer. Each start command rebuilds and reposts the ongoing notification, then
 * dispatches the intent's action. The notification's play and pause buttons send intents back to
 * this same service, and setState turns the noises' power and playWhenReady flags into a state
 * code. A countdown coroutine updates the timer LiveData each second and stops all players when it
 * reaches zero.
 */
package com.tallador.whitenoise.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.preference.PreferenceManager
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.lifecycle.MutableLiveData
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.tallador.whitenoise.Noise
import com.tallador.whitenoise.NoisePlayer
import com.tallador.whitenoise.R
import com.tallador.whitenoise.Timer
import com.tallador.whitenoise.activity.MainActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ForegroundService : Service() {

    /**
     * A single binder instance, returned to every client that binds.
     */
    private val iBinder: IBinder = LocalBinder()

    inner class LocalBinder : Binder() {
        // Lets bound clients reach this service directly, so they can call startTimer, stopTimer
        // and setState and observe the LiveData fields.
        fun getService(): ForegroundService {
            return this@ForegroundService
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        return iBinder
    }

    override fun onUnbind(intent: Intent): Boolean {
        return super.onUnbind(intent)
    }


    /**
     * Assigned in onCreate; the receiver, handleIntent and stopTimer all use it afterwards.
     */
    lateinit var player: NoisePlayer
    /**
     * Holds 0 for playing, 1 for paused and 2 for stopped, as posted by setState; NoisePlayer gets
     * the same LiveData in onCreate.
     */
    var playerState: MutableLiveData<Int> = MutableLiveData()
    var noises: MutableLiveData<List<Noise>> = MutableLiveData()
    /**
     * A count of -1 with power off means no countdown is running.
     */
    var timer: MutableLiveData<Timer> = MutableLiveData()
    /**
     * Built in onStartCommand and reused by the startforeground action.
     */
    private var mNotification: Notification? = null
    /**
     * startTimer and stopTimer cancel this before changing the timer, so only one countdown runs
     * at a time.
     */
    private var timerJob: Job? = null


    override fun onCreate() {
        super.onCreate()
        registerBecomingNoisyReceiver()
        noises.value = loadNoises()
        timer.value = Timer(resources.getString(R.string.timer))
        // 2 = stopped
        playerState.value = 2
        // noises.value cannot be null here because loadNoises returns an empty list on failure
        // rather than null.
        player = NoisePlayer(applicationContext, noises.value!!, playerState)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        mNotification = buildNotification()
        // Runs on every start command, so the notification is rebuilt each time and picks up the
        // current status-bar-icon preference.
        startForeground(101, mNotification)
        // Handled after the notification is built and shown, so the startforeground action has a
        // notification and the stopforeground action is not undone.
        handleIntent(intent)

        // After the system kills the service, it recreates it and may pass a null intent;
        // handleIntent then matches no action.
        return START_STICKY
    }

    override fun onDestroy() {
        Log.i(LOG_TAG, "Service Destroyed")
        // Pairs with the registration in onCreate.
        unregisterReceiver(becomingNoisyReceiver)
        // The timer is cancelled before the players are released, so an expiring countdown cannot
        // call stopAll on released players.
        timerJob?.cancel()
        player.releaseAll()
        super.onDestroy()
    }


    /**
     * The system sends AUDIO_BECOMING_NOISY when audio is about to switch to the speaker, for
     * example when headphones are unplugged; pausing stops the noise from sounding aloud, and
     * setState then publishes the paused state.
     */
    private val becomingNoisyReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.d(LOG_TAG, "Becoming Noisy")
            player.pauseAll()
            setState()
        }
    }

    private fun registerBecomingNoisyReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
        registerReceiver(becomingNoisyReceiver, intentFilter)
    }


    private fun buildNotification(): Notification {
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // Notification channels exist only from API 26; on older versions NotificationCompat
        // ignores the channel ID.
        val channelId =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel(notificationManager)
            } else {
                CHANNEL_ID
            }

        // Action numbers: 0 = play, 1 = pause, 2 = open the app
        val notification = NotificationCompat.Builder(this, channelId)
            .setContentTitle(resources.getString(R.string.app_name))
            .setContentText(resources.getString(R.string.notification_contents))
            .setTicker(resources.getString(R.string.notification_ticker))
            .setSmallIcon(R.drawable.ic_icon)
            .setContentIntent(notificationAction(2))
            .addAction(
                android.R.drawable.ic_media_play,
                resources.getString(R.string.play),
                notificationAction(0)
            )
            .addAction(
                android.R.drawable.ic_media_pause,
                resources.getString(R.string.pause),
                notificationAction(1)
            )
            .setOngoing(true)
            // With the status-bar icon turned off in the settings, the notification ranks lowest.
            .setPriority(
                if (PreferenceManager.getDefaultSharedPreferences(this)
                        .getBoolean("pref_status_bar_icon", true)
                ) NotificationCompat.PRIORITY_DEFAULT else NotificationCompat.PRIORITY_MIN
            )
            .build()

        return notification
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(notificationManager: NotificationManager): String {
        val channelId = CHANNEL_ID
        val channelName = getString(R.string.app_name)
        val notificationChannel =
            NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW)
        notificationChannel.setShowBadge(false)

        notificationManager.createNotificationChannel(notificationChannel)
        return channelId
    }


    /**
     * Maps 0 to play, 1 to pause and 2 to opening MainActivity, and returns null for any other
     * number; actionNumber is also the request code, so each PendingIntent is distinct.
     */
    private fun notificationAction(actionNumber: Int): PendingIntent? {

        when (actionNumber) {
            0 -> {
                val playIntent = Intent(this, ForegroundService::class.java)
                playIntent.action = "com.tallador.whitenoise.action.play"
                return PendingIntent.getService(
                    this,
                    actionNumber,
                    playIntent,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        PendingIntent.FLAG_IMMUTABLE
                    } else {
                        0
                    }
                )
            }
            1 -> {
                val pauseIntent = Intent(this, ForegroundService::class.java)
                pauseIntent.action = "com.tallador.whitenoise.action.pause"
                return PendingIntent.getService(
                    this,
                    actionNumber,
                    pauseIntent,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        PendingIntent.FLAG_IMMUTABLE
                    } else {
                        0
                    }
                )
            }
            2 -> {
                val mainIntent = Intent(this, MainActivity::class.java)
                mainIntent.action = "com.tallador.whitenoise.action.main"
                return PendingIntent.getActivity(
                    this,
                    actionNumber,
                    mainIntent,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        PendingIntent.FLAG_IMMUTABLE
                    } else {
                        0
                    }
                )
            }
            else -> return null
        }

    }

    private fun handleIntent(intent: Intent?) {
        // A null intent or an unrecognised action does nothing.
        when (intent?.action) {
            "com.tallador.whitenoise.action.startforeground" -> {
                Log.e(LOG_TAG, "Start Foreground")
                startForeground(101, mNotification)
            }
            "com.tallador.whitenoise.action.stopforeground" -> {
                Log.e(LOG_TAG, "Stop Foreground")
                // Removes the notification, and stopSelf then ends the service, leading to
                // onDestroy, which releases the players.
                stopForeground(true)
                stopSelf()
            }
            "com.tallador.whitenoise.action.play" -> {
                Log.e(LOG_TAG, "Notification Play")
                player.playAll()
                setState()
            }
            "com.tallador.whitenoise.action.pause" -> {
                Log.e(LOG_TAG, "Notification Pause")
                player.pauseAll()
                setState()
            }
        }
    }


    /**
     * Returns an empty list if the string array cannot be read; otherwise it returns one Noise per
     * entry, in array order, each with its player attached.
     */
    private fun loadNoises(): List<Noise> {

        val noiseList: Array<String>
        try {
            noiseList = resources.getStringArray(R.array.noise_list)
        } catch (e: Exception) {
            Log.e(LOG_TAG, "Could not list noises", e)
            return emptyList()
        }
        val noises = ArrayList<Noise>()

        for (noiseName in noiseList) {

            val noise = Noise(applicationContext, resources, noiseName)

            loadNoise(noise)

            noises.add(noise)
        }

        return noises
    }


    private fun loadNoise(noise: Noise) {

        val uri = RawResourceDataSource.buildRawResourceUri(noise.audioResourceId)
        val audioAttributes = AudioAttributes.Builder()
            .setUsage(C.USAGE_MEDIA)
            .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC).build()

        val player = ExoPlayer.Builder(applicationContext).build()
        // Passing false means the player does not handle audio focus itself.
        player.setAudioAttributes(audioAttributes, false)
        // The media item is only set here; nothing in this method prepares or starts the player.
        player.setMediaItem(MediaItem.fromUri(uri))

        player.volume = 0.7f
        // Loops the single item endlessly, so each noise plays continuously until paused or
        // stopped.
        player.repeatMode = Player.REPEAT_MODE_ONE

        noise.player = player
    }


    /**
     * count is in seconds. For example, startTimer(3) posts 3, 2, 1 and 0 one second apart; one
     * second after 0, stopTimer(false) sets the count to -1, stops all players, and the loop ends.
     */
    fun startTimer(count: Int) {
        timerJob?.cancel()

        timer.value?.power = true
        timer.value?.count = count
        // Counts down once per second; a count of -1 means the timer is off
        timerJob = MainScope().launch {
            while (timer.value!!.count > -1) {
                // The Timer object is changed in place, so posting the same instance is what tells
                // observers about each new count.
                timer.postValue(timer.value)

                delay(1000)

                if (timer.value?.count == 0) {
                    stopTimer(false)
                } else {
                    timer.value?.count = timer.value?.count!! - 1
                }
            }
        }
    }

    /**
     * By default this is a user cancel and the noises keep playing; only an expiring countdown
     * passes false and stops all players.
     */
    fun stopTimer(isCancel: Boolean = true) {
        timerJob?.cancel()
        timer.value?.power = false
        timer.value?.count = -1
        timer.postValue(timer.value)

        if (!isCancel) {
            player.stopAll()
        }
    }


    // Posts 0 when a powered noise is playing, 1 when paused, 2 when none is powered
    fun setState() {

        val noiseList = noises.value
        // The first powered noise in list order decides the state; for example, if the first
        // powered noise is paused and a later one is playing, the result is still 1.
        noiseList?.forEach { noise ->
            if (noise.power && noise.player?.playWhenReady!!) {
                playerState.postValue(0)
                return
            } else if (noise.power && !noise.player?.playWhenReady!!) {
                playerState.postValue(1)
                return
            }
        }
        playerState.postValue(2)
    }

    companion object {
        private const val LOG_TAG = "Service"
        private const val CHANNEL_ID = "white_noise_channel"
    }
}
