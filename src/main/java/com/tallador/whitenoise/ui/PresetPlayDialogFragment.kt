/*
 * Shows the saved presets as a list in an alert dialog and hands the chosen one to the host
 * activity. onAttach casts the host activity to OnItemListener, onCreate creates the
 * PreferenceHelper, and onCreateDialog reads each preset's name through that helper, so the helper
 * must exist before the dialog is built. Tapping an entry checks that preset's stored playlist. An
 * empty playlist only shows a notice. Otherwise a toast is shown and the listener gets the 1-based
 * preset number.
 */
package com.tallador.whitenoise.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.tallador.whitenoise.R
import com.tallador.whitenoise.data.PreferenceHelper

/**
 * This dialog fragment is used when listing all of the saved presets. When clicked, a toast will be displayed to note what is playing.
 */
class PresetPlayDialogFragment : DialogFragment() {

    private lateinit var preferenceHelper: PreferenceHelper

    // Interface implemented by the host activity
    interface OnItemListener {
        /**
         * presetIndex is 1-based and matches the numbering PreferenceHelper uses, not the list
         * position.
         */
        fun onPresetListItemClicked(presetIndex: Int)
    }

    private lateinit var onItemListener: OnItemListener

    // Preset helper functions
    private fun getPresetNameArray(): Array<String> {
        // The string-array resource only sets how many presets are listed. Each entry is replaced
        // by the stored name, with position i mapped to preset i + 1, so a three-entry array gives
        // the names of presets 1, 2 and 3.
        val name = resources.getStringArray(R.array.preset_item)
        for (i in name.indices) {
            name[i] = preferenceHelper.getPresetName(i + 1)
        }
        return name
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Check for the listener implementation
        try {
            onItemListener = activity as OnItemListener
        } catch (e: ClassCastException) {
            Log.e("TAG", "onAttach: ${e.message}")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = true
        preferenceHelper = PreferenceHelper(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val presetItems = getPresetNameArray()

        val builder = AlertDialog.Builder(requireContext(), R.style.DialogStyle)
        builder.setTitle(resources.getString(R.string.play_preset_indicator))
            .setItems(presetItems) { _, which ->
                if (preferenceHelper.getPresetPlaylist(which + 1) == "") {
                    Toast.makeText(requireContext(), resources.getString(R.string.nothing_to_play), Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(requireContext(), resources.getString(R.string.play_preset), Toast.LENGTH_SHORT).show()
                    // `which` is the 0-based row position, so tapping the second row passes preset
                    // 2.
                    onItemListener.onPresetListItemClicked(which + 1)
                }
            }
            .setPositiveButton(resources.getString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }

        return builder.create()
    }
}
