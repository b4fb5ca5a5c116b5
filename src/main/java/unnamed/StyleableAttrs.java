package unnamed;

import biblia.cristiana.audio.R;

/** The styleable attribute arrays the app's views read. */
public final class StyleableAttrs {
    public static final int[] circularImageView = R.styleable.CircularImageView;

    private StyleableAttrs() {
    }
}
