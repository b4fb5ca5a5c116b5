/*
 * Decides, on each call, whether to arm or cancel delayed update messages (what 3) on a handler,
 * based on the player's timeline, period position and playback state. It reads the period,
 * handler, player and clock from the shared Dependencies. While the player plays before the end of
 * the content period, it schedules message 3 for when that end is reached. Once the position is at
 * or past the end, it records the period uid and ad indexes. Later calls for the same period and
 * ad send a PlayerEvent when delayMs has elapsed since that recording.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Objects;

public final class DelayedUpdateScheduler {
    public final Dependencies dependencies;
    public final int delayMs;
    /**
     * True while a delayed message armed from the past-the-end branch is pending; the before-end
     * branch clears it.
     */
    public boolean scheduled;
    public long lastScheduleTimeMs;
    public Object lastUid;
    public int lastAdGroupIndex;
    public int lastAdIndex;

    public DelayedUpdateScheduler(Dependencies dependencies, int updateImaTimelineDelayMs) {
        this.dependencies = dependencies;
        delayMs = updateImaTimelineDelayMs;
    }

    public final void maybeScheduleUpdate() {
        Period imaPlayerPeriod = (Period) dependencies.period;
        UpdateHandler updateHandler = (UpdateHandler) dependencies.updateHandler;
        PlayerImpl player = (PlayerImpl) dependencies.player;
        Timeline timeline = player.getCurrentTimeline();
        Object currentPeriodUid = timeline.isEmpty()
                ? null
                : timeline.getUidOfPeriod(player.getCurrentPeriodIndex());
        int currentAdGroupIndex = player.getCurrentAdGroupIndex();
        int currentAdIndex = player.getCurrentAdIndexInAdGroup();
        long currentPlayerPositionMs = player.getContentPositionMs();
        long currentContentPeriodPositionMs;
        if (currentPeriodUid != null
                && currentAdGroupIndex == -1) {
            timeline.getPeriodByUid(currentPeriodUid, imaPlayerPeriod);
            // Subtracting the period's offset in its window turns the content position into a
            // position within the period.
            currentPlayerPositionMs -= Util.usToMs(imaPlayerPeriod.positionInWindowUs);
            // Despite the variable name, this holds the period's duration in ms, the point at
            // which content reaches its end.
            currentContentPeriodPositionMs = Util.usToMs(imaPlayerPeriod.durationUs);
        } else if (currentAdGroupIndex != -1) {
            currentContentPeriodPositionMs = player.getContentDurationMs();
        } else {
            // -9223372036854775807 marks the end as unknown, so no message is scheduled below.
            currentContentPeriodPositionMs = -9223372036854775807L;
        }
        boolean isCurrentlyPlayingContent = false;
        // Counts as playing only in state 3 with playWhenReady set and suppression reason 0.
        if (player.getPlaybackState() == 3
                && player.getPlayWhenReady()) {
            player.verifyApplicationThread();
            isCurrentlyPlayingContent = player.playbackInfo.playbackSuppressionReason == 0;
        }
        if (!isCurrentlyPlayingContent
                || currentContentPeriodPositionMs == -9223372036854775807L
                || currentPlayerPositionMs < currentContentPeriodPositionMs) {
            updateHandler.removeMessages(3);
            if (isCurrentlyPlayingContent && currentContentPeriodPositionMs != -9223372036854775807L) {
                PlayerImpl castPlayer = player;
                castPlayer.verifyApplicationThread();
                // Time left scaled by playback speed and rounded up, e.g. 1001 ms left at speed
                // 2.0 gives ceil(500.5) = 501 ms.
                int castRemainingPositionMs =
                        (int) Math.ceil(
                                (currentContentPeriodPositionMs - currentPlayerPositionMs)
                                        / castPlayer.playbackInfo.playbackParameters.speed);
                updateHandler.handler.sendEmptyMessageDelayed(3, castRemainingPositionMs);
            }
            this.scheduled = false;
        } else {
            UpdateHandler imaAdsLoader = updateHandler;
            int updateImaTimelineDelayMs = delayMs;
            Clock clock = (Clock) dependencies.clock;
            // Fails fast with a NullPointerException when no clock is set; the time itself comes
            // from SystemClock.
            clock.getClass();
            long currentTimeMs = SystemClock.elapsedRealtime();
            // Same period, ad group and ad as the last scheduling, so the earlier timer is kept
            // rather than restarted.
            if (this.scheduled && Objects.equals(currentPeriodUid, lastUid) && currentAdGroupIndex == lastAdGroupIndex && currentAdIndex == lastAdIndex) {
                if (currentTimeMs - lastScheduleTimeMs >= updateImaTimelineDelayMs) {
                    ((RendererOutput) dependencies.output).player.sendEvent(
                            new PlayerEvent(
                                    2, new UpdateMessage(3, updateImaTimelineDelayMs), 1003));
                }
            } else {
                // A new position context restarts the timer: its values are recorded and any
                // pending message 3 is replaced by one delayed by delayMs.
                this.scheduled = true;
                lastScheduleTimeMs = currentTimeMs;
                lastUid = currentPeriodUid;
                lastAdGroupIndex = currentAdGroupIndex;
                lastAdIndex = currentAdIndex;
                imaAdsLoader.removeMessages(3);
                imaAdsLoader.handler.sendEmptyMessageDelayed(
                        3, updateImaTimelineDelayMs);
            }
        }
    }
}
