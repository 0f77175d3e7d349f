/*
 * Drives playback of a fixed list of noises, each holding its own player, and mirrors the result
 * into a shared state LiveData. Methods that start sound request audio focus first. Each method
 * that changes playback ends by calling setState, which posts 0 for playing, 1 for paused or 2
 * when no noise is switched on. Losing focus, whether lasting or transient, pauses everything
 * through the focus listener.
 */
package com.tallador.whitenoise

import android.content.Context
import android.media.AudioManager
import android.util.Log

import androidx.lifecycle.MutableLiveData

class NoisePlayer(
    val context: Context,
    val noises: List<Noise>,
    val playerState: MutableLiveData<Int>
) : AudioManager.OnAudioFocusChangeListener {
    private var audioManager: AudioManager =
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    fun play(noise: Noise) {
        requestAudioFocus()
        noise.apply {
            power = true
            player?.prepare()
            player?.playWhenReady = true
        }
        setState()
    }

    fun playRandom() {
        requestAudioFocus()
        stopAll()
        val size = noises.size
        // Math.random() is in [0, 1), so this picks 3 or 4 noises: 0.2 gives 3.7, which truncates
        // to 3, and 0.6 gives 4.1, which truncates to 4. An index can repeat, in which case that
        // noise is played again and the later volume wins.
        val number = (Math.random() + 3.5).toInt()
        for (i in 0 until number) {
            val index = (Math.random() * size).toInt()
            var volume = (Math.random() * 100).toInt()
            // Values 0 to 15 are raised by 15, so 10 becomes 25 and the lowest result is 15;
            // values 16 to 99 stay as they are.
            volume = if (volume > 15) volume else volume + 15
            play(noises[index])
            setVolume(noises[index], volume)
        }
        setState()
    }

    fun playAll() {
        requestAudioFocus()
        noises.forEach() { noise ->
            noise.apply {
                // Resumes only noises that are switched on but paused; noises that are off stay
                // silent.
                if (power && !player?.playWhenReady!!) {
                    player?.let {
                        it.playWhenReady = true
                    }
                }
            }
        }
        setState()
    }

    fun pauseAll() {
        noises.forEach() {
            it.apply {
                if (power && player?.playWhenReady!!) {
                    player?.let {
                        it.playWhenReady = false
                    }
                }
            }
        }
        setState()
    }

    fun stop(noise: Noise) {
        noise.apply {
            power = false
            player?.stop()
        }
        setState()
    }

    fun stopAll() {
        for (noise in noises) {
            stop(noise)
        }
        setState()
    }

    fun releaseAll() {
        for (noise in noises) {
            noise.player?.release()
        }
        removeAudioFocus()
        setState()
    }

    fun setVolume(noise: Noise, volume: Int) {
        noise.apply {
            this.volume = volume
            // Volume is kept as a 0 to 100 integer and passed to the player as a fraction, so 70
            // becomes 0.7.
            player?.setVolume(volume.toFloat() / 100)
        }
    }

    private fun requestAudioFocus(): Boolean {
        val result: Int = audioManager.requestAudioFocus(
            this,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
        )
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    private fun removeAudioFocus(): Boolean {
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.abandonAudioFocus(this)
    }

    override fun onAudioFocusChange(focusChange: Int) {
        // Gaining focus and a duckable loss only log; playback is not resumed when focus comes
        // back.
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                Log.i("AUDIO FOCUS", "AUDIOFOCUS GAIN")
            }
            AudioManager.AUDIOFOCUS_LOSS -> {
                Log.i("AUDIO FOCUS", "AUDIOFOCUS LOSS")
                pauseAll()
                setState()
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                Log.i("AUDIO FOCUS", "AUDIOFOCUS TRANSIENT")
                pauseAll()
                setState()
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                Log.i("AUDIO FOCUS", "AUDIOFOCUS CAN DUCK")
            }
        }
    }

    // Posts 0 when playing, 1 when paused, 2 when nothing is switched on
    fun setState() {
        noises.forEach() { noise ->
            if (noise.power && noise.player?.playWhenReady!!) {
                playerState.postValue(0)
                return
            }
            if (noise.power && !noise.player?.playWhenReady!!) {
                playerState.postValue(1)
                return
            }
        }

        playerState.postValue(2)
    }
}
