/*
 * Computes a ramp value between 0 and 1 from timestamps. A stopTime below zero means the ramp has
 * not been stopped.
 */
package widget;

/**
 * The ramp of an edge scroll: up from 0 to 1 over rampUpDuration after startTime, and after
 * stopTime down from stopValue to 0 over effectiveRampDown.
 */
public final class AnimationState {
    public long startTime;
    public long stopTime;
    public long deltaTime;
    public int rampUpDuration;
    public int rampDownDuration;
    public int effectiveRampDown;
    public float stopValue;
    public float velocityX;
    public float velocityY;

    public final float valueAt(long time) {
        if (time < startTime) {
            return 0.0f;
        }
        if (stopTime < 0 || time < stopTime) {
            // For example, startTime 100, rampUpDuration 200 and time 200 give 0.5. The max with 1
            // avoids dividing by zero.
            return Math.min(1.0f, ((float) time - startTime) / Math.max(1, rampUpDuration));
        }
        // For example, stopValue 0.8 and effectiveRampDown 500, at 250 after stopTime, give 0.4.
        return stopValue * Math.max(0.0f, 1.0f - (time - stopTime) / (float) Math.max(1, effectiveRampDown));
    }
}
