/*
 * Handles a long press on the import list by reading the pressed row's text. Unless the text
 * starts with the empty or unsaved prefix strings, it shows a non-cancelable delete confirmation
 * whose OK button hands the text to DialogActionListener action 0.
 */
package app.sudoku.callbacks;

import com.norbenix.sudoku.R;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.norbenix.sudoku.ImportGame;

/**
 * Long-click handler for the import list: asks whether the pressed game should be deleted.
 */
public final class ImportGameLongClickListener implements AdapterView.OnItemLongClickListener {
    public final ImportGame activity;

    public ImportGameLongClickListener(ImportGame activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The row view is cast to TextView; its text becomes the name looked up for deletion.
        String text = ((TextView) view).getText().toString();
        ImportGame importGame = this.activity;
        if (text.startsWith(importGame.getResources().getString(R.string.empty))
                || text.startsWith(importGame.getResources().getString(R.string.unsaved_prefix))) {
            // Returning true consumes the long press even when no dialog is offered, so no
            // ordinary click follows it.
            return true;
        }
        String strOk = importGame.getResources().getString(R.string.ok);
        String strCancel = importGame.getResources().getString(R.string.cancel);
        String strTitle = importGame.getResources().getString(R.string.confirm_title);
        String strDialog = importGame.getResources().getString(R.string.confirm_delete);
        // Cancel has no listener, so it only closes the dialog.
        AlertDialog dialog = new AlertDialog.Builder(view.getContext()).setCancelable(false).setPositiveButton(strOk, new DialogActionListener(this, 0, text)).setNegativeButton(strCancel, null).create();
        dialog.setTitle(strTitle);
        dialog.setMessage(strDialog + "\n" + text);
        dialog.show();
        return true;
    }
}
