/*
 * Data-binding wrapper around one noise row. The bindable getters read straight through to the
 * current noise, and button and seek bar events go to NoisePlayer before the affected property is
 * notified again.
 */
package com.tallador.whitenoise

import android.widget.ImageView
import android.widget.SeekBar

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.BindingAdapter

class NoiseViewModel(private val player: NoisePlayer) : BaseObservable() {
    var noise: Noise? = null
        set(value) {
            // notifyChange refreshes every bound property at once, because all the getters derive
            // from this field and return null while it is unset.
            field = value
            notifyChange()
        }

    @get:Bindable
    val filename: String?
        get() = noise?.filename

    @get:Bindable
    val iconResourceId: Int?
        get() = noise?.iconResourceId

    @get:Bindable
    val audioResourceId: Int?
        get() = noise?.audioResourceId

    @get:Bindable
    val power: Boolean?
        get() = noise?.power

    @get:Bindable
    val volume: Int?
        get() = noise?.volume

    fun onButtonClicked() {
        noise?.apply {
            if (power) {
                this@NoiseViewModel.player.stop(this)
            } else {
                this@NoiseViewModel.player.play(this)
            }
            notifyPropertyChanged(BR.power)
        }
    }

    fun onSeekBarChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        noise?.apply {
            // The seek bar progress is stored unchanged as the noise volume, whether or not the
            // user moved the bar.
            this@NoiseViewModel.player.setVolume(this, progress)
            notifyPropertyChanged(BR.volume)
        }
    }

    companion object {
        @JvmStatic
        @BindingAdapter("android:setNoiseIcon")
        fun bindIcon(imageView: ImageView, res: Int) {
            imageView.setImageResource(res)
        }
    }
}
