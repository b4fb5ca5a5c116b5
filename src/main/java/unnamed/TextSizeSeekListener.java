/*
 * Turns the typography dialog's seek bar into a text size, then saves and applies that size on
 * every change.
 */
package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import biblia.cristiana.audio.R;

import com.privovan.versiculohoy.VersiculoHoyActivity;

/** The typography dialog's size bar: 22 sp + progress, shown in the label, kept as text_size and applied to both verses. */
public final class TextSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TextView valueView;
    public final VersiculoHoyActivity activity;

    public TextSizeSeekListener(TextView valueView, VersiculoHoyActivity activity) {
        this.valueView = valueView;
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0 gives 22 sp and progress 10 gives 32 sp; the bar's max sets the largest size.
        int size = 22 + progress;
        valueView.setText(activity.getString(R.string.versiculo_hoy_size_value, size));
        // fromUser is not checked, so progress set from code is saved too. apply() updates the
        // in-memory preferences at once, so applyTextStyle can read the new size.
        activity.getPreferences().edit().putInt("text_size", size).apply();
        activity.applyTextStyle();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
