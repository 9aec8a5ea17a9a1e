/*
 * Runs board generation off the main thread between a progress dialog opened in onPreExecute and
 * closed in onPostExecute or a cancel callback. Every completion path hands a board to the game
 * view, the activity's board or null when cancelled, and calls resetGame(false).
 */
package app.sudoku.callbacks;

import com.norbenix.sudoku.R;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.norbenix.sudoku.MainActivity;

/**
 * {@link AsyncTask} that generates the game unless the device reports low memory,
 * showing a progress dialog while it runs.
 */
public final class MemoryCheckTask extends AsyncTask {
    public ProgressDialog progressDialog;
    public final MainActivity activity;

    public MemoryCheckTask(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onPreExecute() {
        this.progressDialog = ProgressDialog.show(activity, "", activity.getResources().getString(R.string.generating));
    }

    @Override
    public final Object doInBackground(Object[] params) {
        // A null params array returns FALSE without generating; onPostExecute ignores the result,
        // so the board is set on the view either way.
        if (params == null) {
            return Boolean.FALSE;
        }
        try {
            ActivityManager activityManager =
                    (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            // On low memory generation is skipped yet TRUE is still returned, so the existing
            // board is shown.
            if (!memoryInfo.lowMemory) {
                activity.board.generate();
            }
            return Boolean.TRUE;
        } catch (Exception unused) {
            return Boolean.FALSE;
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        this.progressDialog.dismiss();
        activity.gameView.setGame(activity.board);
        activity.resetGame(false);
    }

    @Override
    public final void onCancelled(Object obj) {
        this.progressDialog.dismiss();
        activity.gameView.setGame(null);
        activity.resetGame(false);
    }

    @Override
    public final void onCancelled() {
        this.progressDialog.dismiss();
        activity.gameView.setGame(null);
        activity.resetGame(false);
    }
}
