/*
 * Shows a cancellable alert with confirm and cancel buttons. Confirm calls
 * onCancelTimerButtonClicked on the host activity that onAttach captured, and cancel only
 * dismisses the alert.
 */
package com.tallador.whitenoise.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.tallador.whitenoise.R

/**
 * Asks whether the running timer should be cancelled.
 */
class TimerCancelDialogFragment : DialogFragment() {

    // Interface implemented by the host activity
    interface OnButtonListener {
        fun onCancelTimerButtonClicked()
    }

    private lateinit var onButtonListener: OnButtonListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // Precondition: the host activity implements OnButtonListener. If it does not, the
            // cast failure is only logged and the listener field stays unset.
            onButtonListener = activity as OnButtonListener
        } catch (e: ClassCastException) {
            Log.e("TAG", "onAttach: ${e.message}")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back closes the dialog without calling the listener.
        isCancelable = true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext(), R.style.DialogStyle)
        builder.setTitle(resources.getString(R.string.cancel_timer_indicator))
            .setPositiveButton(getString(R.string.confirm)) { _, _ ->
                onButtonListener.onCancelTimerButtonClicked()
            }
            .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }

        return builder.create()
    }
}
