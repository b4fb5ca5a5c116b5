// Stand-in for the Google ads SDK (never serves an ad): the SDK's load scope: runs each load block off the main thread, one after another.
package ads_mobile_sdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.SuspendBlock;

public final class cm1 {
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "ads-sdk-stand-in");
        thread.setDaemon(true);
        return thread;
    });

    public void a(SuspendBlock block) {
        executor.execute(block::invoke);
    }
}
