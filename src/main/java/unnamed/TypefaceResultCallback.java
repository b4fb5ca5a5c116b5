/*
 * Receives the result of an asynchronous font load and applies it to a TextView held by a weak
 * reference. On API 28 and above, a requested weight (not -1) is applied to the loaded typeface,
 * with italic taken from the style flags. The result is only used while the shared
 * TextViewFontState still marks the async font as pending; it is stored there and then set on the
 * view directly or posted to it.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class TypefaceResultCallback extends FontCallback {
    public final WeakReference viewRef;
    public final int weight;
    public final int style;
    public final TextViewFontState state;

    public TypefaceResultCallback(TextViewFontState textViewFontState, int weight, int style, WeakReference weakReference) {
        this.state = textViewFontState;
        this.weight = weight;
        this.style = style;
        this.viewRef = weakReference;
    }

    /**
     * A failed load leaves the view and font state unchanged.
     */
    @Override
    public final void onFontRetrievalFailed(int reason) {
    }

    @Override
    public final void onFontRetrieved(Typeface typeface) {
        Typeface resolved;
        if (Build.VERSION.SDK_INT >= 28) {
            int weight = this.weight;
            if (weight != -1) {
                // Bit value 2 is Typeface.ITALIC, so a style of 3 (bold italic) makes the weighted
                // typeface italic.
                resolved = TypefaceHelper.create(typeface, weight, (this.style & 2) != 0);
            } else {
                resolved = typeface;
            }
        } else {
            resolved = typeface;
        }
        TextViewFontState textViewFontState = this.state;
        // When the state no longer marks the font as pending, the loaded typeface is dropped.
        if (textViewFontState.asyncFontPending) {
            textViewFontState.fontTypeface = resolved;
            TextView textView = (TextView) this.viewRef.get();
            // The typeface is kept in the state even if the view has already been collected.
            if (textView == null) {
                return;
            }
            int textStyle = textViewFontState.style;
            // An attached view gets the typeface through a runnable posted to its own message
            // queue instead of being changed directly.
            if (textView.isAttachedToWindow()) {
                textView.post(new SetTypefaceRunnable(textView, resolved, textStyle, 0));
                return;
            }
            Behavior behavior = FontVariationHelper.behavior;
            // The view's font variation settings are cleared before setTypeface and set again
            // afterwards, so the same settings remain on the view with the new typeface.
            String fontVariationSettings = textView.getFontVariationSettings();
            if (!TextUtils.isEmpty(fontVariationSettings)) {
                FontVariationHelper.setFontVariationSettings(textView, null);
            }
            textView.setTypeface(resolved, textStyle);
            if (!TextUtils.isEmpty(fontVariationSettings)) {
                FontVariationHelper.setFontVariationSettings(textView, fontVariationSettings);
            }
        }
    }
}
