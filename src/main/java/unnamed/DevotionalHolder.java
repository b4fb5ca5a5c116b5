/*
 * Subclass of PositionProvider that finds every view of a devotional card once, in its
 * constructor, so binding code can reuse the references. setIndicator styles one of the card's
 * three dots.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import biblia.cristiana.audio.R;

/**
 * Holder of one devotional card (layout devocionales_items_episodio).
 */
public final class DevotionalHolder extends PositionProvider {
    public final View cardBackground;
    public final View cardOverlay;
    public final ImageView thumbnail;
    public final ImageView badge;
    public final TextView initials;
    public final TextView newBadge;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView dateView;
    public final TextView statsView;
    public final View dot1;
    public final View dot2;
    public final View dot3;

    /**
     * findViewById returns null for any id missing from the inflated layout, so itemView must come
     * from the card layout named above.
     */
    public DevotionalHolder(View itemView) {
        super(itemView);
        cardBackground = itemView.findViewById(R.id.devocional_card_background);
        cardOverlay = itemView.findViewById(R.id.devocional_card_overlay);
        thumbnail = itemView.findViewById(R.id.devocional_card_logo);
        badge = itemView.findViewById(R.id.devocional_card_icon);
        initials = itemView.findViewById(R.id.devocional_card_initials);
        newBadge = itemView.findViewById(R.id.devocional_card_new);
        titleView = itemView.findViewById(R.id.devocional_card_title);
        subtitleView = itemView.findViewById(R.id.devocional_card_channel);
        dateView = itemView.findViewById(R.id.devocional_card_date);
        statsView = itemView.findViewById(R.id.devocional_card_stats);
        dot1 = itemView.findViewById(R.id.devocional_card_dot1);
        dot2 = itemView.findViewById(R.id.devocional_card_dot2);
        dot3 = itemView.findViewById(R.id.devocional_card_dot3);
    }

    /**
     * On the active (first) card the dots light up white, the first one widest; on the others they
     * stay small and faint.
     */
    public void setIndicator(View dot, boolean active, int index) {
        // A new drawable on each call, so the dots never share one background object.
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        // 0xFFFFFFFF is opaque white. 0x66FFFFFF is white at alpha 0x66, which is 102 of 255,
        // about 40 percent.
        shape.setColor(active ? 0xFFFFFFFF : 0x66FFFFFF);
        dot.setBackground(shape);
        float density = dot.getResources().getDisplayMetrics().density;
        // The size is in dp, converted to pixels. At density 3.0 the wide dot is 30 px and the
        // others are 18 px. index matters only when active is true, so an inactive dot at index 0
        // is still 6 dp.
        int size = Math.round((active && index == 0 ? 10 : 6) * density);
        // Changes the dot's existing layout params in place, which the inflated dot already has.
        // requestLayout then applies the new size.
        dot.getLayoutParams().width = size;
        dot.getLayoutParams().height = size;
        dot.requestLayout();
    }
}
