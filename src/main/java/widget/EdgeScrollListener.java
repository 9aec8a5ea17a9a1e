/*
 * Scrolls a PopupListView automatically while a touch stays near one of the view's edges. onTouch
 * turns the touch position into a signed speed per axis through computeAxisSpeed and
 * computeEdgeFactor and stores it in the shared AnimationState. It starts the DispatchRunnable
 * scroller once canScrollFurther finds room in that direction. The first start in a gesture waits
 * the tap timeout, and lift or cancel goes through updateScrollState. onTouch returns false on
 * every path, so the event is never consumed.
 */
package widget;

import popup.PopupListView;
import tasks.DispatchRunnable;

import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;

public final class EdgeScrollListener implements View.OnTouchListener {
    public static final int tapTimeout = ViewConfiguration.getTapTimeout();
    public DispatchRunnable scroller;
    public boolean pressed;
    public final PopupListView scrollView;
    public boolean enabled;
    public final AnimationState state;
    public boolean animating;

    public final AccelerateInterpolator interpolator;
    /**
     * Per-axis arrays are indexed 0 for x and 1 for y. maxVelocity caps the width in pixels of the
     * edge zone, not a speed.
     */
    public final float[] maxVelocity;
    public final float[] relativeEdge;
    public final float[] velocityScale;
    public final float[] minSpeed;
    public final float[] maxSpeed;
    public final int edgeType;
    /**
     * Set once the scroller has been started, which blocks a second start; while set, a touch
     * outside the view counts as full edge strength.
     */
    public boolean edgeActive;
    public boolean scrolling;
    public final int delayMillis;
    public final PopupListView listView;

    public EdgeScrollListener(final PopupListView scrollView) {
        final AnimationState newState = new AnimationState();
        newState.startTime = Long.MIN_VALUE;
        newState.stopTime = -1L;
        newState.deltaTime = 0L;
        this.state = newState;
        this.interpolator = new AccelerateInterpolator();
        this.relativeEdge = new float[]{0.0f, 0.0f};
        this.maxVelocity = new float[]{Float.MAX_VALUE, Float.MAX_VALUE};
        this.velocityScale = new float[]{0.0f, 0.0f};
        this.minSpeed = new float[]{0.0f, 0.0f};
        this.maxSpeed = new float[]{Float.MAX_VALUE, Float.MAX_VALUE};
        this.scrollView = scrollView;
        final float density = Resources.getSystem().getDisplayMetrics().density;
        final float rounding = 0.5f;
        // Speeds are scaled by density and rounded to whole pixels before dividing by 1000; at
        // density 2 the maximum is 3150 / 1000 = 3.15 and the minimum below is 630 / 1000 = 0.63.
        final float maxSpeedValue = (int)(1575.0f * density + 0.5f) / 1000.0f;
        this.maxSpeed[0] = (this.maxSpeed[1] = maxSpeedValue);
        final float minSpeedValue = (int)(density * 315.0f + rounding) / 1000.0f;
        this.minSpeed[0] = (this.minSpeed[1] = minSpeedValue);
        this.edgeType = 1;
        this.maxVelocity[0] = (this.maxVelocity[1] = Float.MAX_VALUE);
        // Edge zones are 20% of the view on each axis, and the base speed is 0.001 of the scroll
        // view's size before clamping.
        this.relativeEdge[0] = (this.relativeEdge[1] = 0.2f);
        this.velocityScale[0] = (this.velocityScale[1] = 0.001f);
        this.delayMillis = EdgeScrollListener.tapTimeout;
        final AnimationState state = this.state;
        state.rampUpDuration = 500;
        state.rampDownDuration = 500;
        this.listView = scrollView;
    }
    
    public static float clamp(float value, final float min, final float max) {
        if (value > max) {
            value = max;
        }
        else if (value < min) {
            value = min;
        }
        return value;
    }
    
    /**
     * The trailing edge factor minus the leading one gives a negative result near the top or left
     * and a positive one near the bottom or right. That difference is shaped by the
     * AccelerateInterpolator, and its magnitude is clamped to the axis's minimum and maximum
     * speed.
     */
    public final float computeAxisSpeed(final float coordinate, final float size, final float targetSize, final int axis) {
        final float edgeSize = clamp(this.relativeEdge[axis] * size, 0.0f, this.maxVelocity[axis]);
        final float leadingFactor = this.computeEdgeFactor(coordinate, edgeSize);
        final float delta = this.computeEdgeFactor(size - coordinate, edgeSize) - leadingFactor;
        float factor;
        if (delta < 0.0f) {
            final AccelerateInterpolator interpolator = this.interpolator;
            factor = clamp(-interpolator.getInterpolation(-delta), -1.0f, 1.0f);
        }
        else if (!(delta > 0.0f)) {
            factor = 0.0f;
        }
        else {
            final AccelerateInterpolator interpolator2 = this.interpolator;
            factor = clamp(interpolator2.getInterpolation(delta), -1.0f, 1.0f);
        }
        if (factor == 0.0f) {
            return 0.0f;
        }
        final float scale = this.velocityScale[axis];
        final float min = this.minSpeed[axis];
        final float max = this.maxSpeed[axis];
        // Example at density 2: height 500 gives a 100 pixel edge. A touch at y 25 gives a leading
        // factor of 0.75, a trailing factor of 0 and a delta of -0.75, interpolated to -0.5625.
        // With a 500 pixel target, 0.5625 * 0.5 = 0.28 is raised to the 0.63 minimum, so the speed
        // is -0.63.
        final float speed = scale * targetSize;
        if (factor > 0.0f) {
            return clamp(factor * speed, min, max);
        }
        return -clamp(-factor * speed, min, max);
    }
    
    /**
     * Returns 1 at the edge, falling linearly to 0 at the inner side of the zone, and 0 beyond the
     * zone or when the zone is empty. A position outside the view counts as 1 only while
     * edgeActive is set and the edge type is 1.
     */
    public final float computeEdgeFactor(final float current, final float edgeSize) {
        if (edgeSize != 0.0f) {
            final int edgeType = this.edgeType;
            if (edgeType != 0 && edgeType != 1) {
                if (edgeType == 2 && current < 0.0f) {
                    return current / -edgeSize;
                }
            }
            else if (current < edgeSize) {
                if (current >= 0.0f) {
                    return 1.0f - current / edgeSize;
                }
                if (this.edgeActive && edgeType == 1) {
                    return 1.0f;
                }
            }
        }
        return 0.0f;
    }
    
    /**
     * While animating, this only clears edgeActive. Otherwise it records in the state the time
     * elapsed since startTime, clamped to 0 through rampDownDuration, and the current value and
     * time as the stop point.
     */
    public final void updateScrollState() {
        if (this.animating) {
            this.edgeActive = false;
            return;
        }
        final long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
        final AnimationState state = this.state;
        int elapsed;
        final int rawElapsed = elapsed = (int)(currentAnimationTimeMillis - state.startTime);
        if (rawElapsed > state.rampDownDuration) {
            elapsed = state.rampDownDuration;
        }
        else if (rawElapsed < 0) {
            elapsed = 0;
        }
        state.effectiveRampDown = elapsed;
        state.stopValue = state.valueAt(currentAnimationTimeMillis);
        state.stopTime = currentAnimationTimeMillis;
    }
    
    public final boolean canScrollFurther() {
        final AnimationState state = this.state;
        final float velocityY = state.velocityY;
        // Dividing the vertical speed by its magnitude yields its sign. A speed of 0 gives 0 / 0,
        // which is NaN and casts to 0, so the method returns false.
        final int direction = (int)(velocityY / Math.abs(velocityY));
        Math.abs(state.velocityX);
        if (direction != 0) {
            final PopupListView listView = this.listView;
            final int count = listView.getCount();
            if (count != 0) {
                final int childCount = listView.getChildCount();
                final int firstVisiblePosition = listView.getFirstVisiblePosition();
                if (direction > 0) {
                    // Scrolling down needs either unseen items after the last child or a last
                    // child whose bottom lies past the view's height; scrolling up mirrors this
                    // with the first position and the first child's top.
                    if (firstVisiblePosition + childCount < count || listView.getChildAt(childCount - 1).getBottom() > listView.getHeight()) {
                        return true;
                    }
                }
                else if (direction < 0 && (firstVisiblePosition > 0 || listView.getChildAt(0).getTop() < 0)) {
                    return true;
                }
            }
        }
        return false;
    }
    
    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        if (!this.enabled) {
            return false;
        }
        final int actionMasked = motionEvent.getActionMasked();
        startScrolling: {
            // Masked actions 0, 1, 2 and 3 are down, up, move and cancel. Down resets the gesture
            // and then, like move, falls through to compute speeds, while up and cancel only
            // update the scroll state.
            if (actionMasked != 0) {
                if (actionMasked == 1) {
                    this.updateScrollState();
                    return false;
                }
                if (actionMasked != 2) {
                    if (actionMasked != 3) {
                        return false;
                    }
                    this.updateScrollState();
                    return false;
                }
            }
            else {
                this.pressed = true;
                this.scrolling = false;
            }
            final float x = motionEvent.getX();
            final float width = view.getWidth();
            final View scrollView = this.scrollView;
            final float speedX = this.computeAxisSpeed(x, width, scrollView.getWidth(), 0);
            final float speedY = this.computeAxisSpeed(motionEvent.getY(), view.getHeight(), scrollView.getHeight(), 1);
            final AnimationState state = this.state;
            state.velocityX = speedX;
            state.velocityY = speedY;
            // No restart while the scroller is already active, or when the list cannot move
            // further vertically.
            if (this.edgeActive || !this.canScrollFurther()) {
                break startScrolling;
            }
            if (this.scroller == null) {
                this.scroller = new DispatchRunnable(2, this);
            }
            this.edgeActive = true;
            this.animating = true;
            // The first start after a down is posted with the tap timeout delay, and later starts
            // in the same gesture run at once.
            if (this.scrolling || this.delayMillis <= 0) {
                this.scroller.run();
            }
            else {
                final DispatchRunnable runnable = this.scroller;
                scrollView.postOnAnimationDelayed(runnable, this.delayMillis);
            }
            this.scrolling = true;
        }
        return false;
    }
}
