/*
 * Shared view model that reports the overall playback state of the noise list, and saves and
 * restores presets. It reads each noise's power and player flags to post a code into the state
 * LiveData, and isPaused follows that code. A preset is stored through PreferenceHelper as a name
 * plus two comma-joined strings, one of names and one of volumes, paired by position. playPreset
 * splits those strings back apart and drives NoisePlayer with them.
 */
package com.tallador.whitenoise

import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.widget.Toast

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.tallador.whitenoise.data.PreferenceHelper

private val TAG = "NoiseBox"

class NoiseBox(
    application: Application,
    val noisePlayer: NoisePlayer,
    val noises: MutableLiveData<List<Noise>>,
    val state: MutableLiveData<Int>,
) : AndroidViewModel(application) {

    val context: Context = application.applicationContext
    /**
     * Derived from state in init: true only when the posted code is 1, and false for null, 0 or 2.
     */
    var isPaused: MediatorLiveData<Boolean> = MediatorLiveData()
    private var preferenceHelper = PreferenceHelper(application.applicationContext)

    init {
        // Player state 1 means paused
        isPaused.addSource(state) { isPaused.value = it != null && it == 1 }
    }

    // Posts 0 when playing, 1 when paused, 2 when nothing is switched on
    fun setState() {
        // The first switched-on noise in list order decides the result, so the list [off, on and
        // paused, on and playing] posts 1 even though one noise is playing.
        noises.value?.forEach { noise ->
            if (noise.power && noise.player?.playWhenReady!!) {
                state.postValue(0)
                return
            }
            if (noise.power && !noise.player?.playWhenReady!!) {
                state.postValue(1)
                return
            }
        }

        state.postValue(2)
    }

    fun savePreset(inputText: String, inputIndex: Int) {
        val savedList = ArrayList<String>()
        val volumnList = ArrayList<Int>()

        val noiseListArray = context.resources.getStringArray(R.array.noise_list)

        // Names come from noise_list by the noise's position, so that array must be in the same
        // order as noisePlayer.noises. Names and volumes are added together, so entry i of each
        // list belongs to the same noise.
        noisePlayer.noises.forEachIndexed { index, noise ->
            if (noise.power) {
                savedList.add(noiseListArray[index])
                volumnList.add(noise.volume)
            }
        }

        val playlistRaw = TextUtils.join(",", savedList)
        val volumeListRaw = TextUtils.join(",", volumnList)

        preferenceHelper.apply {
            setPresetName(inputIndex, inputText)
            setPresetPlaylist(inputIndex, playlistRaw)
            setPresetVolumeList(inputIndex, volumeListRaw)
        }
        Toast.makeText(
            context, context.resources.getString(
                R.string.save_preset
            ), Toast.LENGTH_SHORT
        ).show()
    }

    fun playPreset(position: Int) {
        noisePlayer.stopAll()
        val playListRaw = preferenceHelper.getPresetPlaylist(position)
        val volumeListRaw = preferenceHelper.getPresetVolumeList(position)
        val playList = playListRaw.split(",").toTypedArray()
        val volumnList = volumeListRaw.split(",").toTypedArray()

        for (index in playList.indices) {
            val newIndex = preferenceHelper.getNoiseIndexFromName(playList[index])

            // A noise saved without a volume plays at 70.
            val volumeInt = volumnList.getOrNull(index)?.toIntOrNull() ?: 70

            val noise = noisePlayer.noises[newIndex]
            noise.apply {
                power = true
                volume = volumeInt
            }
            noisePlayer.play(noise)
        }
    }

    override fun onCleared() {
        super.onCleared()
        Log.i("NOISE BOX", "ON CLEARED")
    }
}
