/*
 * Hands one shared timer LiveData to the view model by calling, through reflection, its
 * constructor that takes a single MutableLiveData; any other class makes getConstructor throw.
 */
package com.tallador.whitenoise

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class TimerViewModelFactory(private val timerLiveData: MutableLiveData<Timer>) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return modelClass.getConstructor(MutableLiveData::class.java).newInstance(timerLiveData)
    }
}
