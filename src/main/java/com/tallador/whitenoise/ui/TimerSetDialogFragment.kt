/*
 * Asks for a timer length with hour and minute pickers and reports it to the host activity in
 * seconds. onAttach casts the host activity to OnButtonListener. onCreateDialog inflates the
 * picker layout, sets the picker ranges and builds an alert dialog. Its Set button converts the
 * chosen values and calls the listener, and Cancel only dismisses.
 */
package com.tallador.whitenoise.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.tallador.whitenoise.R
import com.tallador.whitenoise.databinding.FragmentDialogSetTimerBinding

class TimerSetDialogFragment : DialogFragment() {

    private lateinit var binding: FragmentDialogSetTimerBinding

    // Interface implemented by the host activity
    interface OnButtonListener {
        /**
         * count is a whole number of minutes expressed in seconds, from 0 up to 99 * 3600 + 59 *
         * 60 = 356340.
         */
        fun onSetTimerButtonClicked(count: Int)
    }

    private lateinit var onButtonListener: OnButtonListener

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
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDialogSetTimerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = layoutInflater
        val view = inflater.inflate(R.layout.fragment_dialog_set_timer, null)

        val npHour = view.findViewById<NumberPicker>(R.id.np_hour)
        val npMinute = view.findViewById<NumberPicker>(R.id.np_minute)
        // The hours can range from 0 to 99 and the minutes from 0 to 59, which together bound the
        // count passed to the listener.
        npHour.minValue = 0
        npHour.maxValue = 99
        npMinute.minValue = 0
        npMinute.maxValue = 59

        val builder = AlertDialog.Builder(requireContext(), R.style.DialogStyle)
        builder.setTitle(resources.getString(R.string.set_timer_indicator))
            .setView(view)
            .setPositiveButton(
                getString(R.string.set)
            ) { _, _ ->
                // Timer length in seconds
                val count = npHour.value * 3600 + npMinute.value * 60
                // For example, 1 hour and 30 minutes gives 3600 + 1800 = 5400. With both pickers
                // at zero, 0 is passed on unchanged.
                onButtonListener.onSetTimerButtonClicked(count)
            }
            .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }

        return builder.create()
    }
}
