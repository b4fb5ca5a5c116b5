/*
 * Runs one delayed step of the splash screen, chosen by kind; only kind 1 acts, and any other kind
 * does nothing.
 */
package unnamed;

import com.privovan.InicioPrincipalCristiana;

/**
 * InicioPrincipalCristiana's delayed task; kind 1 is the 9 s timeout: no ad answered, so the
 * splash stops waiting for it and goes on.
 */
public final class SplashRunnable implements Runnable {
    public final int kind;
    public final InicioPrincipalCristiana activity;

    public SplashRunnable(int kind, InicioPrincipalCristiana activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                // adShowing is cleared before showVerseAndProceed runs, so any check of adShowing
                // inside that call already reads false.
                activity.adShowing = false;
                activity.showVerseAndProceed();
                break;
            default:
                break;
        }
    }
}
