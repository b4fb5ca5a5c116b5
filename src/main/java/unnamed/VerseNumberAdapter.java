/*
 * BaseAdapter that shows the numbers 1 through count. It reuses inflated views through a
 * VerseViewHolder stored as the tag, and applies a dark background and text colour when darkTheme
 * is 1.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import biblia.cristiana.audio.R;

public final class VerseNumberAdapter extends BaseAdapter {
	public final Context context;
	public final int count;
	public final int darkTheme;

	public VerseNumberAdapter(Context context, int count, int darkTheme) {
		this.context = context;
		this.count = count;
		this.darkTheme = darkTheme;
	}

	@Override
	public final int getCount() {
		return count;
	}

	@Override
	public final Object getItem(int position) {
		// The item and its id are both the zero-based position.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view;
		VerseViewHolder holder;
		// A new view gets a holder caching its TextView as the tag, and a recycled view reuses
		// that holder without another findViewById.
		if (convertView == null) {
			holder = new VerseViewHolder();
			view = LayoutInflater.from(this.context).inflate(R.layout.crisbib_biblia_botones_seleccionar_versos, parent, false);
			holder.text = (TextView) view.findViewById(R.id.text);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (VerseViewHolder) view.getTag();
		}
		// Position 0 shows 1, and position 4 shows 5.
		holder.text.setText("" + (position + 1));
		// Only darkTheme 1 sets the background and colour; other values leave whatever the view
		// already has, including a recycled view's styling.
		if (this.darkTheme == 1) {
			holder.text.setBackgroundResource(R.drawable.crisaudio__biblia_backblack);
			holder.text.setTextColor(Color.parseColor("#262626"));
		}
		return view;
	}
}
