/*
 * Animatable float property that stores a ViewGroup's children alpha in a view tag and pushes it
 * to every current child. get reads that tag and returns 1.0 when no value has been stored yet.
 * set stores the tag first and then sets the alpha on each child.
 */
package unnamed;

import android.util.Property;
import android.view.ViewGroup;

import biblia.cristiana.audio.R;

public final class ChildrenAlphaProperty extends Property {
    public static final ChildrenAlphaProperty CHILDREN_ALPHA;

    static {
        CHILDREN_ALPHA = new ChildrenAlphaProperty(Float.class, "childrenAlpha");
    }

    public ChildrenAlphaProperty(Class type, String name) {
        super(type, name);
    }

    @Override
    public final Object get(Object view) {
        Float alpha = (Float) ((ViewGroup) view).getTag(R.id.mtrl_internal_children_alpha_tag);
        Float f = 1.0F;
        if (alpha != null)
            f = alpha;
        return f;
    }

    @Override
    public final void set(Object view, Object value) {
        ViewGroup group = (ViewGroup) view;
        Float alpha = (Float) value;
        float f = alpha.floatValue();
        group.setTag(R.id.mtrl_internal_children_alpha_tag, alpha);
        int i = group.getChildCount();
        // Only children present at this moment are updated; a child added later keeps its own
        // alpha until set runs again.
        for (int j = 0; j < i; j++)
            group.getChildAt(j).setAlpha(f);
    }
}
