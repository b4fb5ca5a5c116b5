/*
 * Runs one of three actions on an ActionTarget, chosen by kind. Kind 0 sets flagged, kind 1 calls
 * refresh, and any other value passes the owner to its resultHandler's onFrame, unless the owner
 * is stopped.
 */
package unnamed;

public final class StateActionRunnable implements Runnable {
    public final ActionTarget owner;
    public final int kind;

    public StateActionRunnable(ActionTarget owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        ActionTarget owner = this.owner;
        switch (this.kind) {
            case 0 -> owner.flagged = true;
            case 1 -> owner.refresh();
            default -> {
                if (owner.stopped) {
                    return;
                }
                ResultHandler resultHandler = owner.resultHandler;
                resultHandler.onFrame(owner);
            }
        }
    }

}
