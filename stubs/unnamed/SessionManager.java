package unnamed;

import android.app.Activity;

/**
 * Stand-in for the ads SDK session that the favourites grid binds to its activity and starts.
 * It keeps the bound activity and the started flag; it shows nothing.
 */
public final class SessionManager {
    public static final SessionManager INSTANCE = new SessionManager();

    public boolean active;
    public Activity activity;

    public void bind(Activity activity) {
        this.activity = activity;
    }

    public void activate() {
        active = true;
    }
}
