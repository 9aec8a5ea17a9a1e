// Stand-in for an AndroidX task runnable whose kind selects the work on its target. Kind 2 is the
// edge scroller of a list touch listener (EdgeScrollListener): while the target's edge stays active
// and its list can move, it scrolls the list by one frame (16 ms) of the target's vertical speed and
// runs again on the next frame; otherwise it ends the activation. Other kinds do nothing.
package tasks;

import widget.EdgeScrollListener;

public class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind != 2)
            return;
        EdgeScrollListener listener = (EdgeScrollListener) target;
        if (!listener.edgeActive || !listener.canScrollFurther()) {
            listener.edgeActive = false;
            return;
        }
        listener.listView.scrollListBy(Math.round(listener.state.velocityY * 16));
        listener.listView.postOnAnimation(this);
    }
}
