/*
 * Operations a popup list must offer: dismissing it and reporting whether it is showing, its
 * adapter, background, horizontal and vertical offsets, size, width, title and prompt text, and
 * the selected position.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ListAdapter;

public interface PopupController {
    void dismiss();
    Drawable getBackground();
    int getHorizontalOffset();
    CharSequence getPromptText();
    int getSelectedPosition();
    boolean isShowing();
    void setAdapter(ListAdapter adapter);
    void setBackgroundDrawable(Drawable drawable);
    void setHorizontalOffset(int offset);
    void setSize(int first, int second);
    void setTitle(CharSequence title);
    void setVerticalOffset(int offset);
    void setWidth(int width);
}
