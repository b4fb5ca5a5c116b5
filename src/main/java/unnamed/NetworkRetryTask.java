/*
 * Runs one attempt of a queued request against a NetworkManager. It first posts a StoreTask on the
 * manager's queue, then executes the request at once if the active network reports connected;
 * otherwise it hands the request to a NetworkConnectTask on the same queue.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Objects;

public final class NetworkRetryTask implements Runnable {
    public final NetworkManager manager;
    public final QueuedRequest request;
    public final int attempt;
    public final Runnable onDone;

    public NetworkRetryTask(NetworkManager manager, QueuedRequest request, int attempt, Runnable onDone) {
        this.manager = manager;
        this.request = request;
        this.attempt = attempt;
        this.onDone = onDone;
    }

    @Override
    public final void run() {
        TaskQueue queue = (TaskQueue) manager.queue;
        // A QueueException from any step is handled by retrying the request through the executor,
        // with the attempt number raised by one.
        try {
            TaskQueue storeQueue = (TaskQueue) manager.storeQueue;
            // A null storeQueue throws NullPointerException; it is not caught here, so it leaves
            // run right after onDone.
            Objects.requireNonNull(storeQueue);
            queue.post(new StoreTask(storeQueue, 1));
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) ((Context) manager.context)
                    .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // A null NetworkInfo means there is no active network, so that case also takes the
            // NetworkConnectTask path.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                manager.execute(request, attempt);
                return;
            }
            queue.post(new NetworkConnectTask(manager, request, attempt));
        } catch (QueueException e) {
            ((RetryExecutor) manager.executor).retry(request, attempt + 1, false);
        } finally {
            // onDone runs on every path: after execution, after queuing, after a retry, and even
            // when an exception escapes.
            onDone.run();
        }
    }
}
