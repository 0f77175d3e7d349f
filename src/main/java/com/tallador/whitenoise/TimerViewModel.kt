/*
 * View model that exposes a timer LiveData passed in by its factory rather than created here.
 */
package com.tallador.whitenoise

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class TimerViewModel(timerLiveData: MutableLiveData<Timer>) : ViewModel() {

    val timer: MutableLiveData<Timer> = timerLiveData

}
