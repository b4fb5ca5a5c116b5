package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import biblia.cristiana.audio.R;

import com.melrelio.cristianalectura.actividades.DictionaryActivity;

import java.util.ArrayList;

public final class SelectorAdapter extends BaseAdapter {
    public Object source;
    public int selectedPosition;
    public final int mode;

    public SelectorAdapter() {
        mode = 0;
    }

    public SelectorAdapter(MenuListPresenter presenter) {
        mode = 1;
        source = presenter;
        selectedPosition = -1;
        refreshSelection();
    }

    public final int getCount() {
        switch (mode) {
            case 0:
                return selectedPosition;
            default:
                MenuModel itemDataForToolbarAction = ((MenuListPresenter) source).menu;
                itemDataForToolbarAction.refreshActionItems();
                int size = itemDataForToolbarAction.nonActionItems.size();
                if (selectedPosition >= 0) {
                    return size - 1;
                }
                return size;
        }
    }

    public final long getItemId(int pos) {
        switch (mode) {
            default:
                return (long) pos;
            case 0:
                return pos;
        }
    }

    public final Object getItem(int pos) {
        switch (mode) {
            case 0:
                return pos;
            default:
                return getAdjustedItem(pos);
        }
    }

    public void refreshSelection() {
        MenuModel menu = ((MenuListPresenter) source).menu;
        MenuEntry item = menu.expandedItem;
        if (item != null) {
            menu.refreshActionItems();
            ArrayList<MenuEntry> nonActionItems = menu.nonActionItems;
            int count = nonActionItems.size();
            int i = 0;
            do {
                if (i < count) {
                    MenuEntry iconMenuItemView = (MenuEntry) nonActionItems.get(i);
                    if (iconMenuItemView == item) {
                        selectedPosition = i;
                        return;
                    }
                    i++;
                } else {
                    selectedPosition = -1;
                    return;
                }
            } while (true);
        }
        selectedPosition = -1;
    }

    public MenuEntry getAdjustedItem(int i) {
        MenuModel menu = ((MenuListPresenter) source).menu;
        menu.refreshActionItems();
        ArrayList items = menu.nonActionItems;
        if (selectedPosition >= 0 && i >= selectedPosition) {
            i++;
        }
        return (MenuEntry) items.get(i);
    }

    public final View getView(int i, View view, ViewGroup viewGroup) {
        switch (mode) {
            case 0:
                return getDictionaryView(i, view, viewGroup);
            default:
                if (view == null) {
                    view = ((MenuListPresenter) source).inflater.inflate(R.layout.abc_list_menu_item_layout, viewGroup, false);
                }
                ((MenuEntryView) view).bind(getAdjustedItem(i));
                return view;
        }
    }

    public void notifyDataSetChanged() {
        switch (mode) {
            case 1:
                refreshSelection();
                super.notifyDataSetChanged();
                break;
            default:
                super.notifyDataSetChanged();
                break;
        }
    }

    private View getDictionaryView(int i, View view, ViewGroup viewGroup) {
        LetterViewHolder holder;
        if (view == null) {
            holder = new LetterViewHolder();
            view = LayoutInflater.from((DictionaryActivity) this.source)
                    .inflate(R.layout.crisbib_biblia_botones_seleccionar_versos, viewGroup, false);
            holder.text = (TextView) view.findViewById(R.id.text);
            view.setTag(holder);
        } else {
            holder = (LetterViewHolder) view.getTag();
        }
        holder.text.setText("" + (char) (i + 65));
        return view;
    }
}
