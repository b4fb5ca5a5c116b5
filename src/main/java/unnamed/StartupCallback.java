package unnamed;

import java.util.concurrent.Executor;

/**
 * The executor ProfileInstaller reports on: runs each task at once, on the calling thread.
 */
public final class StartupCallback implements Executor {
    public final int kind;

    public StartupCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
