/*
 * Lets the user pick a preset slot from a spinner and optionally type a new name, then passes the
 * name and slot to the host activity to be saved. onAttach casts the host activity to
 * OnButtonListener, and onCreate builds the PreferenceHelper. onCreateDialog then uses that helper
 * to fill the spinner with the slots' current names before it wires the Save button. The listener
 * gets the 1-based slot number and either the typed text or the slot's existing name. Cancel only
 * dismisses the dialog.
 */
package com.tallador.whitenoise.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.tallador.whitenoise.Noise
import com.tallador.whitenoise.R
import com.tallador.whitenoise.data.PreferenceHelper
import com.tallador.whitenoise.databinding.FragmentDialogSavePresetBinding

/**
 * This dialog fragment is used for saving a preset. Users can edit and store names of the presets.
 */
class PresetSaveDialogFragment(private val noises: List<Noise>?) : DialogFragment() {

    private lateinit var binding: FragmentDialogSavePresetBinding
    private lateinit var preferenceHelper: PreferenceHelper

    // Interface implemented by the host activity
    interface OnButtonListener {
        /**
         * inputIndex is the 1-based slot number. inputText is the typed name, or the slot's
         * current name when nothing was typed.
         */
        fun onSavePresetButtonClicked(inputText: String, inputIndex: Int)
    }

    private lateinit var onButtonListener: OnButtonListener

    // Preset helper functions
    private fun getPresetNameArray(): Array<String> {
        // The resource array fixes the number of slots, and each entry is then overwritten with
        // the stored name of slot i + 1.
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
            onButtonListener = activity as OnButtonListener
        } catch (e: ClassCastException) {
            Log.e("TAG", "onAttach: ${e.message}")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = true
        preferenceHelper = PreferenceHelper(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDialogSavePresetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = layoutInflater
        // The root is null because the AlertDialog builder attaches this view through setView.
        val dialogView = inflater.inflate(R.layout.fragment_dialog_save_preset, null)

        val presetItems = getPresetNameArray()

        val editText = dialogView.findViewById<EditText>(R.id.et_name)
        val spinner = dialogView.findViewById<Spinner>(R.id.sp_list)
        // The spinner positions match the indices of presetItems, so the Save handler can look up
        // a slot's current name by selectedItemPosition.
        val adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_item,
            presetItems
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = adapter

        val builder = AlertDialog.Builder(requireContext(), R.style.DialogStyle)
        builder.setTitle(resources.getString(R.string.save_preset_indicator))
            .setView(dialogView)
            .setPositiveButton(
                getString(R.string.save)
            ) { _, _ ->
                val index = spinner.selectedItemPosition + 1
                // For example, if the name field is left empty and the third entry is selected,
                // the preset is saved as slot 3 under presetItems[2], its current name.
                var name = editText.text.toString()
                // Keep the existing preset name when no new name is entered
                if (name == "") {
                    name = presetItems[spinner.selectedItemPosition]
                }
                // The dialog closes after a button is clicked, so each Save click calls the
                // listener once.
                onButtonListener.onSavePresetButtonClicked(name, index)
            }
            .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }

        return builder.create()
    }
}
