/*
 * Holds the views of one list row, each found once by id: the two standard text views, the two
 * standard icons and the edit_query view. Any id absent from the row leaves its field null.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import biblia.cristiana.audio.R;

public final class ListItemViews {
    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView icon1View;
    public final ImageView icon2View;
    public final ImageView queryEditView;

    public ListItemViews(View view) {
        titleView = view.findViewById(android.R.id.text1);
        subtitleView = view.findViewById(android.R.id.text2);
        icon1View = view.findViewById(android.R.id.icon1);
        icon2View = view.findViewById(android.R.id.icon2);
        queryEditView = view.findViewById(R.id.edit_query);
    }
}
