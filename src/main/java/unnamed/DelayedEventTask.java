/*
 * Runnable that, when run, reaches a player object through the owner's b field and sends event
 * 1018 carrying the stored event id and time.
 */
package unnamed;

public final class DelayedEventTask implements Runnable {
    public final int eventId;
    public final long timeMillis;

    public final a72 owner;

    public DelayedEventTask(int eventId, long timeMillis, a72 owner) {
        this.owner = owner;
        this.eventId = eventId;
        this.timeMillis = timeMillis;
    }

    @Override
    public final void run() {
        in0 player = (in0) this.owner.b;
        // triggers class initialisation of p53
        String unused = p53.a;

        // The r9 instance is derived from the player's own state, and the same instance is then
        // passed into the k70 payload and to I.
        r9 instance = player.a.r.E((bp1) player.a.r.d.e);
        player.a.r.I(instance, 1018, new k70(instance, this.eventId, timeMillis));
    }
}
