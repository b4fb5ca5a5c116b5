/*
 * Adapts an executor to AbstractExecutorService so that every submit returns an ObservableFuture,
 * and adds close. In mode 0 all lifecycle calls forward to the wrapped ExecutorService. In mode 1,
 * built from a ThreadPoolExecutor, only execute forwards; isShutdown and isTerminated report
 * false, and shutdown, shutdownNow and awaitTermination throw UnsupportedOperationException.
 * Submitted tasks go through newTaskFor, which wraps them in ObservableFutureTask, and then
 * through execute to the delegate.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorWrapper extends AbstractExecutorService implements AutoCloseable, ExecutorService {
  public final int mode;
  public final ExecutorService delegate;

  public ExecutorWrapper(ExecutorService executorService) {
    this.mode = 0;
    // getClass throws NullPointerException for a null service before it is stored.
    executorService.getClass();
    delegate = executorService;
  }

  public ExecutorWrapper(ThreadPoolExecutor threadPoolExecutor) {
    this.mode = 1;
    delegate = threadPoolExecutor;
  }

  @Override
  public final boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
    switch (this.mode) {
      case 0 -> {
        return this.delegate.awaitTermination(timeout, unit);
      }
      default -> {
        // Checks unit for null before refusing the call.
        unit.getClass();
        throw new UnsupportedOperationException();
      }
    }
  }

  @Override
  public final void close() {
    // Shuts down, then waits in one-day slices until terminated; in mode 1 this path reaches
    // shutdown and throws UnsupportedOperationException.
    if ((Object) this != ForkJoinPool.commonPool()) {
      boolean terminated = isTerminated();
      if (!terminated) {
        shutdown();
        int interrupted = 0;
        while (!terminated) {
          try {
            terminated = awaitTermination(1L, TimeUnit.DAYS);
          } catch (InterruptedException e) {
            // On the first interrupt the wrapper calls shutdownNow once and keeps waiting; the
            // thread's interrupt flag is restored after termination.
            if (interrupted == 0) {
              shutdownNow();
              interrupted = 1;
            }
          }
        }
        if (interrupted != 0)
          Thread.currentThread().interrupt();
      }
    }
  }

  @Override
  public final void execute(Runnable runnable) {
    int mode = this.mode;
    ExecutorService executorService = this.delegate;
    switch (mode) {
      case 0 -> executorService.execute(runnable);
      default -> {
        // getClass rejects a null task with NullPointerException before the delegate sees it.
        runnable.getClass();
        ((ThreadPoolExecutor) executorService).execute(runnable);
      }
    }
  }

  @Override
  public final boolean isShutdown() {
    switch (this.mode) {
      case 0 -> {
        return this.delegate.isShutdown();
      }
      default -> {
        return false;
      }
    }
  }

  @Override
  public final boolean isTerminated() {
    switch (this.mode) {
      case 0 -> {
        return this.delegate.isTerminated();
      }
      default -> {
        return false;
      }
    }
  }

  @Override
  public final RunnableFuture newTaskFor(Runnable runnable, Object value) {
    // The submit overrides can cast to ObservableFuture because AbstractExecutorService.submit
    // builds its task through these newTaskFor overrides.
    return new ObservableFutureTask(Executors.callable(runnable, value));
  }

  @Override
  public final void shutdown() {
    switch (this.mode) {
      case 0 -> delegate.shutdown();
      default -> throw new UnsupportedOperationException();
    }
  }

  @Override
  public final List shutdownNow() {
    switch (this.mode) {
      case 0 -> {
        return delegate.shutdownNow();
      }
      default -> {
        throw new UnsupportedOperationException();
      }
    }
  }

  @Override
  public final Future submit(Runnable runnable) {
    return (ObservableFuture) super.submit(runnable);
  }

  @Override
  public String toString() {
    switch (this.mode) {
      case 0 -> {
        // Mode 0 appends the delegate's own string in brackets.
        return super.toString() + "[" + delegate + "]";
      }
      default -> {
        return super.toString();
      }
    }
  }

  @Override
  public final Future submit(Runnable runnable, Object value) {
    return (ObservableFuture) super.submit(runnable, value);
  }

  public final ObservableFuture submit(Callable callable) {
    return (ObservableFuture) super.submit(callable);
  }

  @Override
  public final RunnableFuture newTaskFor(Callable callable) {
    return new ObservableFutureTask(callable);
  }
}
