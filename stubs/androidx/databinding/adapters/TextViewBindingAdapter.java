// Plain stand-in for androidx.databinding.adapters.TextViewBindingAdapter from the
// androidx.databinding runtime, which no registry here serves.
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

public class TextViewBindingAdapter {

    /**
     * Leaves the view alone when it already shows text (null counts as empty), so the cursor and
     * text watchers are not disturbed.
     */
    @BindingAdapter("android:text")
    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        if (text == null ? oldText.length() == 0 : TextUtils.equals(text, oldText)) {
            return;
        }
        view.setText(text);
    }
}
