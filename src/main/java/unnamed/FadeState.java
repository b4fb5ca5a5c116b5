/*
 * Computes a volume for a timestamp from public timing fields: zero before startTime, 1 -
 * targetVolume rising to 1 as fade-in progress goes from 0 to 1 once a fade-in has started, and
 * otherwise half of the progress since startTime.
 */
package unnamed;

public final class FadeState {
    public int fadeOutMillis;
    public long startTime;
    public int startVolume;
    public long fadeOutStart;
    public long fadeInStart;
    public int fadeInMillis;
    public float endVolume;
    public float currentVolume;
    public float targetVolume;

    public float getVolume(long time) {
        long startTime = this.startTime;
        if (time < startTime) {
            return 0.0F;
        }
        long fadeInStart = this.fadeInStart;
        // A negative fadeInStart means no fade-in, so the time-since-start branch below is used.
        if (fadeInStart >= 0 && time >= fadeInStart) {
            float progress = (float) (time - fadeInStart) / fadeInMillis;
            progress = yf1.b(progress, 0.0F, 1.0F);
            // With targetVolume 0.4 and a progress of 0.5 the result is 1 - 0.4 + 0.4 * 0.5 = 0.8.
            return 1.0F - targetVolume + targetVolume * progress;
        }
        float progress = (float) (time - startTime) / fadeOutMillis;
        progress = yf1.b(progress, 0.0F, 1.0F);
        return 0.5F * progress;
    }
}
