/*
 * Builds view models by finding a four-argument constructor through reflection and passing each
 * one the shared application, player, noise list and state LiveData.
 */
package com.tallador.whitenoise

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class NoiseBoxFactory(
    private val application: Application,
    private val player: NoisePlayer,
    private val noises: MutableLiveData<List<Noise>>,
    private val playerState: MutableLiveData<Int>
) : ViewModelProvider.AndroidViewModelFactory(application) {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Generic types are erased, so both LiveData parameters match MutableLiveData; a class
        // without this constructor makes getConstructor throw.
        return modelClass.getConstructor(
            Application::class.java,
            NoisePlayer::class.java,
            MutableLiveData::class.java,
            MutableLiveData::class.java
        )
            .newInstance(application, player, noises, playerState)
    }
}
