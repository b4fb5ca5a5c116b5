package unnamed;

import com.privovan.MainActivity;

/**
 * Keeps a fixed reference to the MainActivity it was built with.
 */
public final class ActivityHolder implements ActivityAware {
    public final MainActivity activity;

    public ActivityHolder(MainActivity activity) {
        this.activity = activity;
    }

}
