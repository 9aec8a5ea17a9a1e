/*
 * Carries out the confirmed choice of a dialog, casting owner and payload according to the action.
 * Deleting finds the single file matching the list text in the app's external files directory and
 * reloads the list. Applying a reveal records an undo entry, applies the hint and shows it.
 * Sharing wraps the text in a send chooser.
 */
package app.sudoku.callbacks;

import com.norbenix.sudoku.R;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.Toast;

import adutil.ShareActionTarget;
import adutil.ShareIntentHelper;

import app.sudoku.hint.HintPainter;

import com.norbenix.sudoku.ImportGame;
import com.norbenix.sudoku.MainActivity;

import java.io.File;

/**
 * Dialog button handler: deletes an imported game (action 0), applies a reveal hint
 * (action 1) or shares a text (any other action).
 *
 * @see ImportGameLongClickListener#onItemLongClick(android.widget.AdapterView, android.view.View, int, long)
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int action;
    /**
     * Owner is an ImportGameLongClickListener for action 0, a MainActivity for 1 and a
     * ShareActionTarget otherwise; payload is list text, a HintPainter or share text.
     */
    public final Object owner;
    public final Object payload;

    public DialogActionListener(Object owner, int action, Object payload) {
        this.action = action;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        File file;
        switch (action) {
            case 0:
                ImportGame importGame = ((ImportGameLongClickListener) owner).activity;
                // Colons become dashes to match the file name; e.g. "a:b" is looked up as "a-b".
                String title = ((String) payload).replaceAll(":", "-");
                File[] listFiles = new File[0];
                // Without mounted external storage or a files directory, listFiles stays empty,
                // nothing is deleted and the list is still reloaded.
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && (file = importGame.getExternalFilesDir(null)) != null) {
                    listFiles = file.listFiles(new FileNameFilter(title));
                }
                // Only an exact single match is deleted; a failed delete shows a toast and returns
                // without reloading.
                if (listFiles.length == 1 && !listFiles[0].delete()) {
                    Toast.makeText(importGame, R.string.delete_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                importGame.loadGameFiles();
                break;
            case 1:
                MainActivity activity = (MainActivity) owner;
                HintPainter hint = (HintPainter) payload;
                int cellIndex = hint.getCellIndex();
                // Recorded only for indexes 0..80; e.g. index 23 gives move.col = 23 % 9 = 5 and
                // move.row = 23 / 9 = 2, keeping the cell's value from before apply().
                if (cellIndex >= 0 && cellIndex < 81) {
                    SavedCellState move = new SavedCellState();
                    int col = cellIndex % 9;
                    move.col = col;
                    int row = cellIndex / 9;
                    move.row = row;
                    move.value = activity.board.valueAt(row, col);
                    activity.undoState.undoStack.push(move);
                }
                // After applying, the hint is shown like any other: set on the view, its cell
                // selected, its info displayed and the view redrawn.
                hint.apply();
                activity.gameView.setHint(hint);
                activity.gameView.setSelected(hint.getCellIndex());
                activity.showHintInfo(hint);
                activity.gameView.invalidate();
                break;
            default:
                ShareActionTarget shareActionTarget = (ShareActionTarget) owner;
                String text = (String) payload;
                // The text goes out as plain text through a chooser launched from the target's
                // activity.
                Intent chooser = Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), "Share via");
                ShareIntentHelper.launch(shareActionTarget.activity, chooser);
        }
    }
}
