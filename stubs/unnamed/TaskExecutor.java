// Stand-in for the Google ads SDK (never serves an ad): the SDK's initialisation settings: the app id, the request configuration and extras.
package unnamed;

import android.os.Bundle;

public final class TaskExecutor {
    public final String appId;
    public final Object requestConfiguration;
    public final Bundle extras;

    public TaskExecutor(int kind, String appId, Object requestConfiguration, Bundle extras) {
        this.appId = appId;
        this.requestConfiguration = requestConfiguration;
        this.extras = extras;
    }
}
