/*
 * Routes a view click to one of six reactions chosen by the action id, casting the stored target
 * to the type that action expects. The reactions are dismissing an InfoFragment, forwarding to a
 * Preference, dispatching an alert button's message, finishing an activity, refreshing, or
 * collapsing a toolbar's expanded action view. A target of the wrong type throws
 * ClassCastException at click time.
 */
package app.sudoku.callbacks;

import android.os.Message;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.Preference;

import action.Refreshable;
import dialog.AlertButtonState;
import menu.CollapsibleActionView;
import overlay.GameActivityState;
import toolbar.ToolbarMenuState;

/**
 * Click listener whose action selects how the stored target reacts to the click.
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Ids 0 to 4 have their own cases; any other value treats the target as a Toolbar.
     */
    public final int action;
    public final Object target;

    public ClickDispatcher(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                InfoFragment fragment = (InfoFragment) this.target;
                fragment.dismissInternal(false, false);
                break;
            case 1:
                ((Preference) this.target).performClick(v);
                break;
            case 2:
                AlertButtonState state = (AlertButtonState) this.target;
                Message message = null;
                Message obtain;
                // The clicked view is matched against the positive, negative and neutral buttons
                // in that order; Message.obtain sends a copy, so the stored message stays usable
                // for later clicks.
                if (v == state.positiveButton && (obtain = state.positiveMessage) != null) {
                    message = Message.obtain(obtain);
                } else {
                    Message obtain2;
                    if (v == state.negativeButton && (obtain2 = state.negativeMessage) != null) {
                        message = Message.obtain(obtain2);
                    } else {
                        Message obtain3;
                        if (v == state.neutralButton && (obtain3 = state.neutralMessage) != null) {
                            message = Message.obtain(obtain3);
                        }
                    }
                }
                if (message != null) {
                    message.sendToTarget();
                }
                // Message 1 carrying the dialog is sent on every click, even when no button
                // message matched.
                state.handler.obtainMessage(1, state.dialog).sendToTarget();
                break;
            case 3:
                GameActivityState activityState = (GameActivityState) this.target;
                activityState.closeState = 2;
                activityState.activity.finish();
                break;
            case 4:
                ((Refreshable) this.target).refresh();
                break;
            default:
                Toolbar toolbar = (Toolbar) this.target;
                ToolbarMenuState menuState = toolbar.mExpandedMenuPresenter;
                // A missing presenter or current item leaves nothing to collapse, and the click
                // does nothing.
                CollapsibleActionView collapsibleActionView = menuState == null ? null : menuState.currentItem;
                if (collapsibleActionView != null) {
                    collapsibleActionView.collapseActionView();
                    break;
                }
                break;
        }
    }
}
