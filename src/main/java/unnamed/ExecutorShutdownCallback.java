/*
 * Wraps another ResultCallback2 so that a finished result, success or failure, is forwarded to the
 * delegate and then the given executor is shut down.
 */
package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

public final class ExecutorShutdownCallback extends ResultCallback2 {

    public final ResultCallback2 delegate;
    public final ThreadPoolExecutor executor;

    public ExecutorShutdownCallback(ResultCallback2 delegate, ThreadPoolExecutor executor) {
        super(9);
        this.delegate = delegate;
        this.executor = executor;
    }

    @Override
    public final void onFailure(Throwable t) {
        ThreadPoolExecutor executorService = executor;
        // The shutdown sits in finally so the executor is stopped even when the delegate throws;
        // shutdown refuses new tasks but lets already queued ones finish.
        try {
            delegate.onFailure(t);
        } finally {
            executorService.shutdown();
        }
    }

    @Override
    public final void onSuccess(ResultValue resultValue) {
        ThreadPoolExecutor executorService = executor;
        try {
            delegate.onSuccess(resultValue);
        } finally {
            executorService.shutdown();
        }
    }
}
