// Stand-in for an AndroidX task runnable whose kind selects the work on its target. Kind 2 is the
// edge scroller of a list touch listener (EdgeScrollListener): while the target's edge stays active
// and its list can move, it scrolls the list by one frame (16 ms) of the target's vertical speed and
// runs again on the next frame; otherwise it ends the activation. The target is read through its
// public members, as a stand-in names no app class. Other kinds do nothing.
package tasks;

import android.widget.AbsListView;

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
        try {
            Class<?> type = target.getClass();
            AbsListView list = (AbsListView) type.getField("listView").get(target);
            Object state = type.getField("state").get(target);
            if (!type.getField("edgeActive").getBoolean(target) || !(Boolean) type.getMethod("canScrollFurther").invoke(target)) {
                type.getField("edgeActive").setBoolean(target, false);
                return;
            }
            list.scrollListBy(Math.round(state.getClass().getField("velocityY").getFloat(state) * 16));
            list.postOnAnimation(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
