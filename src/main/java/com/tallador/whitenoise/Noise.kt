package com.tallador.whitenoise

import android.content.Context
import android.content.res.Resources

import com.google.android.exoplayer2.ExoPlayer

/**
 * One entry of noise_list. Its raw sound and its icon are the resources named after it.
 */
class Noise(context: Context, resources: Resources, val filename: String) {
    val audioResourceId: Int = resources.getIdentifier(filename, "raw", context.packageName)
    val iconResourceId: Int = resources.getIdentifier(filename, "drawable", context.packageName)
    var power: Boolean = false
    // Volume in percent; the players start at 0.7.
    var volume: Int = 70
    var player: ExoPlayer? = null
}
