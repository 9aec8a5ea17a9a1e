package com.norbenix.sudoku;

import view.Inset;
import view.ViewHelper;

import app.sudoku.callbacks.FileOnlyFilter;
import app.sudoku.callbacks.FinishOnClickListener;
import app.sudoku.callbacks.ImportGameLongClickListener;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * This activity lists the saved games so that one can be picked for import.
 * Free slots are filled with empty entries.
 */
public class ImportGame extends ListActivity {

    public static final int fileFilterKind = 0;

    /**
     * File names to display.
     */
    public ArrayList entries;

    /**
     * Load game file names from external storage.
     */
    public final void loadGameFiles() {
        // Check that external storage is readable.
        String state = Environment.getExternalStorageState();

        // Both mounted states are accepted because saved games are only read here.
        if (!Environment.MEDIA_MOUNTED.equals(state) &&
                !Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            Toast.makeText(this, R.string.saved_games_not_readable_warning,
                    Toast.LENGTH_SHORT).show();
            // Return after finishing so no adapter is set up.
            finish();

            return;
        }

        // A null type asks for the app's own external files root.
        File dir = getExternalFilesDir(null);

        // Empty list if the directory is unavailable.
        File[] files = new File[0];

        if (dir != null) {
            files = dir.listFiles(new FileOnlyFilter(fileFilterKind));
        }

        // Files compare by path name, so entries are listed in name order.
        Arrays.sort(files);

        entries = new ArrayList();

        for (File file : files) {
            String fileName = file.getName();
            String gameName = fileName;

            // Translate 20100501-New_Game-0 into 20100501:New_Game:0.
            int dash = gameName.lastIndexOf("-");
            // Only dashes after the first character are replaced. Two passes turn the last two
            // dashes into colons. Example: A-B-C becomes A-B:C, then A:B:C. Any earlier dashes
            // stay.
            if (dash > 0) {
                gameName = gameName.substring(0, dash) + ":" + gameName.substring(dash + 1);
            }

            dash = gameName.lastIndexOf("-");
            if (dash > 0) {
                gameName = gameName.substring(0, dash) + ":" + gameName.substring(dash + 1);
            }

            entries.add(gameName);
        }

        int slotCount = getResources().getInteger(R.integer.saved_game_count);

        // Pad with empty entries up to saved_game_count. More files than that are all listed, none
        // dropped.
        while (entries.size() < slotCount) {
            entries.add(getResources().getString(R.string.empty));
        }

        // Now create an array adapter and set it to display using our row.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.simple_list_item,
                entries);

        setListAdapter(adapter);
    }

    /**
     * Set the screen to the import view.
     *
     * @param savedInstanceState Application saved state.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list);

        // Initializing the Toolbar.
        Toolbar toolbar = findViewById(R.id.toolbar);

        // Setting up the navigation icon.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_navigation_up));
        // Setting up the click listener for the navigation button.
        toolbar.setNavigationOnClickListener(new FinishOnClickListener(this, 1));

        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        View savedLayout = findViewById(R.id.save_games_root);
        Inset initialPadding = new Inset(4);
        ViewHelper.setInsetsHandler(savedLayout, initialPadding);

        loadGameFiles();

        // The list layout must declare an ImportView, or this cast throws ClassCastException.
        ImportView listView = (ImportView) getListView();
        listView.setLongClickable(true);
        listView.setOnItemLongClickListener(new ImportGameLongClickListener(this));
    }

    /**
     * Call back on list item click. Overridden from super.
     *
     * @param parent The application's ListView.
     * @param v The current touched View belonging to parent.
     * @param position The position in parent that was touched.
     * @param id The id of the item touched.
     */
    @Override
    public final void onListItemClick(ListView parent, View v, int position, long id) {
        super.onListItemClick(parent, v, position, id);

        if (position < 0) {
            return;
        }

        String input = (String) entries.get(position);

        // Placeholder entries start with the empty text and do nothing when clicked.
        if (!input.startsWith(getResources().getString(R.string.empty))) {
            Intent data = new Intent();
            // Turns every colon back into a dash. This restores the file name whenever the name
            // had no colons of its own.
            data.putExtra("EXTRA_IMPORT_FILE", input.replaceAll(":", "-"));

            setResult(RESULT_OK, data);
            finish();
        }
    }
}
