/*
 * Turns a stream of motion events into fling velocities for one axis and hands them to a
 * FlingCallback. Each trackMotion call first refreshes the minimum and maximum fling speeds when
 * the source, device or axis differ from the previous event, then feeds the event to a platform
 * VelocityTracker. Before API 34, rotary-encoder events also go into a 20-slot ring buffer in
 * VelocityHistory.histories, from which a scroll velocity is estimated. The speed is scaled by the
 * callback, filtered by the minimum, clamped by the maximum and passed to applyVelocity.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import java.util.Map;

public final class FlingVelocityTracker {
    public final FlingCallback flingCallback;
    public final Context context;
    /**
     * All three start at -1, so the first event always computes limits.
     */
    public int lastAxis = -1;
    public int lastSource = -1;
    public int lastDeviceId = -1;
    /**
     * Index 0 holds the minimum fling speed and index 1 the maximum; a minimum of
     * Integer.MAX_VALUE means flinging is off for the current combination.
     */
    public final int[] flingLimits = {Integer.MAX_VALUE, 0};
    /**
     * Last speed the callback accepted, or 0 if it refused; only its sign is used, to detect a
     * change of direction.
     */
    public float lastFlingVelocity;
    /**
     * Null until first needed and again after flinging is switched off.
     */
    public VelocityTracker velocityTracker;

    public FlingVelocityTracker(Context context, FlingCallback flingCallback) {
        this.context = context;
        this.flingCallback = flingCallback;
    }

    public final void trackMotion(MotionEvent motionEvent, int axis) {
        boolean limitsChanged;
        int source = motionEvent.getSource();
        int deviceId = motionEvent.getDeviceId();
        int previousSource = this.lastSource;
        int[] limits = this.flingLimits;
        // Limits are cached per source, device and axis; a repeat of all three reuses them.
        if (previousSource == source && this.lastDeviceId == deviceId && this.lastAxis == axis) {
            limitsChanged = false;
        } else {
            ViewConfiguration configuration = ViewConfiguration.get(this.context);
            int minFlingVelocity;
            if (Build.VERSION.SDK_INT >= 34) {
                minFlingVelocity = Api34Compat.getMinimumFlingVelocity(configuration, deviceId, axis, source);
            } else {
                InputDevice device = InputDevice.getDevice(deviceId);
                // A device that is gone, or has no range for this axis and source, gets no fling
                // at all.
                if (device != null && device.getMotionRange(axis, source) != null) {
                    Resources resources = this.context.getResources();
                    int identifier;
                    // Rotary encoder scrolling has its own platform fling threshold
                    if (source == InputDevice.SOURCE_ROTARY_ENCODER && axis == MotionEvent.AXIS_SCROLL) {
                        identifier = resources.getIdentifier("config_viewMinRotaryEncoderFlingVelocity", "dimen", "android");
                    } else {
                        identifier = -1;
                    }
                    // -1 marks the non-rotary case, which uses the scaled ViewConfiguration value;
                    // 0 means the platform has no such resource, which disables flinging.
                    if (identifier == -1) {
                        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
                    } else if (identifier != 0) {
                        minFlingVelocity = resources.getDimensionPixelSize(identifier);
                        // A negative dimension is treated like a missing one.
                        if (minFlingVelocity < 0) {
                            minFlingVelocity = Integer.MAX_VALUE;
                        }
                    } else {
                        minFlingVelocity = Integer.MAX_VALUE;
                    }
                } else {
                    minFlingVelocity = Integer.MAX_VALUE;
                }
            }
            limits[0] = minFlingVelocity;
            int maxFlingVelocity;
            if (Build.VERSION.SDK_INT >= 34) {
                maxFlingVelocity = Api34Compat.getMaximumFlingVelocity(configuration, deviceId, axis, source);
            } else {
                InputDevice device = InputDevice.getDevice(deviceId);
                if (device != null && device.getMotionRange(axis, source) != null) {
                    Resources resources = this.context.getResources();
                    int identifier;
                    if (source == InputDevice.SOURCE_ROTARY_ENCODER && axis == MotionEvent.AXIS_SCROLL) {
                        identifier = resources.getIdentifier("config_viewMaxRotaryEncoderFlingVelocity", "dimen", "android");
                    } else {
                        identifier = -1;
                    }
                    // Mirrors the minimum lookup with the maximum resource; each fallback here
                    // yields Integer.MIN_VALUE instead of Integer.MAX_VALUE.
                    if (identifier == -1) {
                        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
                    } else if (identifier != 0) {
                        maxFlingVelocity = resources.getDimensionPixelSize(identifier);
                        if (maxFlingVelocity < 0) {
                            maxFlingVelocity = Integer.MIN_VALUE;
                        }
                    } else {
                        maxFlingVelocity = Integer.MIN_VALUE;
                    }
                } else {
                    maxFlingVelocity = Integer.MIN_VALUE;
                }
            }
            limits[1] = maxFlingVelocity;
            this.lastSource = source;
            this.lastDeviceId = deviceId;
            this.lastAxis = axis;
            // A changed combination forces a reset of the callback further down.
            limitsChanged = true;
        }
        int minLimit = limits[0];
        VelocityTracker velocityTracker = this.velocityTracker;
        // With flinging off, the tracker is released and nothing reaches the callback, not even a
        // reset.
        if (minLimit == Integer.MAX_VALUE) {
            if (velocityTracker != null) {
                velocityTracker.recycle();
                this.velocityTracker = null;
                return;
            }
            return;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
            this.velocityTracker = velocityTracker;
        }
        Map histories = VelocityHistory.histories;
        velocityTracker.addMovement(motionEvent);
        // The private history is kept only for rotary events before API 34; all other events rely
        // on the platform tracker alone.
        boolean rotaryBeforeApi34 = Build.VERSION.SDK_INT < 34 && motionEvent.getSource() == InputDevice.SOURCE_ROTARY_ENCODER;
        if (rotaryBeforeApi34) {
            if (!histories.containsKey(velocityTracker)) {
                histories.put(velocityTracker, new VelocityHistoryEntry());
            }
            VelocityHistoryEntry entry = (VelocityHistoryEntry) histories.get(velocityTracker);
            long[] times = entry.times;
            long eventTime = motionEvent.getEventTime();
            int count = entry.count;
            // A pause longer than 40 ms starts a fresh history
            if (count != 0 && eventTime - times[entry.index] > 40) {
                entry.count = 0;
                entry.velocity = 0.0f;
                count = 0;
            }
            // The ring advances before writing, so index always names the newest sample; count
            // grows to at most 20, after which the oldest slot is overwritten.
            int index = (entry.index + 1) % 20;
            entry.index = index;
            if (count != 20) {
                count++;
                entry.count = count;
            }
            // Each slot stores the scroll axis value of one event and its time in milliseconds.
            entry.values[index] = motionEvent.getAxisValue(MotionEvent.AXIS_SCROLL);
            times[entry.index] = eventTime;
        }
        // Units of 1000 give per-second velocities, with no upper cap from the tracker.
        velocityTracker.computeCurrentVelocity(1000, Float.MAX_VALUE);
        // Absent for any tracker that never saw a pre-34 rotary event, in which case this block is
        // skipped.
        VelocityHistoryEntry history = (VelocityHistoryEntry) VelocityHistory.histories.get(velocityTracker);
        if (history != null) {
            float[] values = history.values;
            long[] times = history.times;
            int count = history.count;
            float velocity;
            if (count >= 2) {
                int newest = history.index;
                count--;
                // Oldest sample index: with newest at 5 and 3 samples, (5 + 20 - 2) % 20 = 3,
                // covering slots 3, 4 and 5.
                int start = (newest + 20 - count) % 20;
                long newestTime = times[newest];
                long startTime;
                int remaining;
                // Drop samples more than 100 ms older than the newest one
                while (true) {
                    startTime = times[start];
                    remaining = history.count;
                    if (newestTime - startTime <= 100) {
                        break;
                    }
                    remaining--;
                    // Trimming shrinks history.count itself, so dropped samples stay out of later
                    // calls too.
                    history.count = remaining;
                    start++;
                    start %= 20;
                }
                if (remaining >= 2) {
                    // With two samples the velocity is the newer value divided by the time gap,
                    // e.g. 6 over 12 ms gives 0.5 per ms; equal times give 0.
                    if (remaining == 2) {
                        start++;
                        int next = start % 20;
                        long nextTime = times[next];
                        if (startTime == nextTime) {
                            velocity = 0.0f;
                        } else {
                            velocity = values[next] / (nextTime - startTime);
                        }
                    } else {
                        // Velocity estimated from the energy accumulated over the remaining samples
                        float work = 0.0f;
                        int step = 0;
                        int samples = 0;
                        float sign;
                        while (true) {
                            int last = history.count - 1;
                            sign = 1.0f;
                            if (step >= last) {
                                break;
                            }
                            int position = step + start;
                            long time = times[position % 20];
                            int next = (position + 1) % 20;
                            if (times[next] != time) {
                                samples++;
                                if (work < 0.0f) {
                                    sign = -1.0f;
                                }
                                // The velocity implied by the work accumulated so far, carrying
                                // its sign.
                                float previousVelocity = sign * ((float) Math.sqrt(Math.abs(work) * 2.0f));
                                float sampleVelocity = values[next] / (times[next] - time);
                                // Each interval adds |v|·(v − previous), so a sample against the
                                // current direction lowers the accumulated work.
                                work += Math.abs(sampleVelocity) * (sampleVelocity - previousVelocity);
                                // Halving applies only to the first interval whose two times
                                // differ.
                                if (samples == 1) {
                                    work *= 0.5f;
                                }
                            }
                            step++;
                        }
                        // sign is 1 after the loop, so the result takes the sign of work.
                        velocity = (work < 0.0f ? -1.0f : sign) * ((float) Math.sqrt(Math.abs(work) * 2.0f));
                    }
                } else {
                    velocity = 0.0f;
                }
            } else {
                velocity = 0.0f;
            }
            // Samples are per millisecond, so multiplying by 1000 gives a per-second speed like
            // the platform tracker's; the result is then clamped to ±Float.MAX_VALUE.
            history.velocity = velocity * 1000.0f;
            if (history.velocity < (-Math.abs(Float.MAX_VALUE))) {
                history.velocity = -Math.abs(Float.MAX_VALUE);
            } else if (history.velocity > Math.abs(Float.MAX_VALUE)) {
                history.velocity = Math.abs(Float.MAX_VALUE);
            }
        }
        float axisVelocity;
        if (Build.VERSION.SDK_INT >= 34) {
            axisVelocity = Api34Compat.getAxisVelocity(velocityTracker, axis);
        } else if (axis == 0) {
            axisVelocity = velocityTracker.getXVelocity();
        } else if (axis == 1) {
            axisVelocity = velocityTracker.getYVelocity();
        } else {
            VelocityHistoryEntry entry = (VelocityHistoryEntry) VelocityHistory.histories.get(velocityTracker);
            axisVelocity = entry != null && axis == MotionEvent.AXIS_SCROLL ? entry.velocity : 0.0f;
        }
        FlingCallback flingCallback = this.flingCallback;
        float scale = flingCallback.getScale() * axisVelocity;
        float signum = Math.signum(scale);
        // The callback is reset when limits were just recomputed or when the scaled speed flips
        // sign against the last accepted one; a zero speed never counts as a flip.
        if (limitsChanged || (signum != Math.signum(this.lastFlingVelocity) && signum != 0.0f)) {
            flingCallback.reset();
        }
        // Speeds below the minimum are ignored and leave lastFlingVelocity untouched.
        if (!(Math.abs(scale) < limits[0])) {
            int maxLimit = limits[1];
            // Clamped to [-max, max]: with max 8000, 12000 becomes 8000 and -12000 becomes -8000.
            float max = Math.max(-maxLimit, Math.min(scale, maxLimit));
            float applyVelocity = max;
            // A refused velocity is stored as 0, so the next nonzero speed in either direction
            // triggers a reset.
            if (!flingCallback.applyVelocity(max)) {
                applyVelocity = 0.0f;
            }
            this.lastFlingVelocity = applyVelocity;
        }
    }
}
