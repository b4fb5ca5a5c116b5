/*
 * SeekBar that draws an optional tick-mark drawable on top of the normal bar. A SeekBarTickHelper
 * built in the constructor loads the tick settings from the layout attributes. The overrides below
 * keep that drawable's state in step with the view and paint it after the bar.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import biblia.cristiana.audio.R;

public final class ThemedSeekBar extends SeekBar {
    public final SeekBarTickHelper helper;

    public ThemedSeekBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, R.attr.seekBarStyle);
        ThemeChecker.check(this, getContext());
        SeekBarTickHelper tickHelper = new SeekBarTickHelper(this);
        this.helper = tickHelper;
        tickHelper.loadAttributes(attributeSet, R.attr.seekBarStyle);
    }

    public final void drawableStateChanged() {
        super.drawableStateChanged();
        SeekBarTickHelper tickHelper = this.helper;
        Drawable help = tickHelper.tickMark;
        View view = tickHelper.view;
        // setState returns true only when the state actually changed, so the view redraws the tick
        // mark only then; a null or stateless tick mark is left alone.
        if (!(help == null || !help.isStateful() || !help.setState(view.getDrawableState()))) {
            view.invalidateDrawable(help);
        }
    }

    public final void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        Drawable drawable = this.helper.tickMark;
        if (drawable != null) {
            // Ends any pending state transition of the tick mark, matching what the base class
            // does for its own drawables.
            drawable.jumpToCurrentState();
        }
    }

    public final synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Tick marks are drawn after super.onDraw, so they appear over the track.
        this.helper.drawTickMarks(canvas);
    }
}
