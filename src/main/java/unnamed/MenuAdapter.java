/*
 * Feeds a ListView from an untyped list of MenuEntry objects. It inflates the drawer row layout
 * only when the list offers no recycled view, then fills the title and icon from the entry at that
 * position.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import biblia.cristiana.audio.R;

import com.privovan.MainActivity;

import java.util.ArrayList;

/** The drawer menu rows: icon and title. */
public final class MenuAdapter extends BaseAdapter {
    public final MainActivity activity;
    public final ArrayList items;

    public MenuAdapter(MainActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than identifying an
        // entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.crisbib_drawer_menu_item, parent, false);
        // The list is untyped, so every element must be a MenuEntry or this cast throws
        // ClassCastException.
        MenuEntry entry = (MenuEntry) items.get(position);
        ((TextView) row.findViewById(R.id.menu_title)).setText(entry.title);
        // -1 marks an entry without an icon, and the icon view is then not touched at all.
        if (entry.iconRes != -1) {
            ((ImageView) row.findViewById(R.id.menu_icon)).setImageResource(entry.iconRes);
        }
        return row;
    }
}
