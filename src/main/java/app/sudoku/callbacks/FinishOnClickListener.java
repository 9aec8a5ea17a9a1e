package app.sudoku.callbacks;

import android.app.Activity;
import android.view.View;

import com.norbenix.sudoku.HelpActivity;
import com.norbenix.sudoku.ImportGame;

/**
 * Click listener that finishes the target {@link Activity}: a {@link HelpActivity} when
 * {@code action == 0}, otherwise an {@link ImportGame}.
 */
public final class FinishOnClickListener implements View.OnClickListener {
    public final int action;
    public final Activity target;

    /**
     * The target's type must match the action: a HelpActivity for 0, an ImportGame for any other
     * value.
     */
    public FinishOnClickListener(Activity target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View paramView) {
        // Any action other than 0 casts the target to ImportGame, so a mismatched pair throws
        // ClassCastException on click.
        switch (action) {
            case 0:
                HelpActivity activity = (HelpActivity) target;
                activity.finish();
                return;
            default:
                ImportGame importGame = (ImportGame) target;
                importGame.finish();
        }
    }
}
