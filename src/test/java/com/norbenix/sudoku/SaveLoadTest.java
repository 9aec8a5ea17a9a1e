/*
 * Exercises saving the game to files in the app's external files directory, and loading and
 * deleting them through the ImportGame list screen. start() mounts storage, sets up MainActivity
 * and records the save directory. Each test then saves through menu() or writes files directly
 * with file(). openLoad() follows menu Load to an ImportGame built from the started intent,
 * stopping MainActivity as a device would. pick() hands ImportGame's result back to MainActivity
 * and resumes it. The load field links the two steps, since pick() reuses the request that
 * openLoad() recorded.
 */
package com.norbenix.sudoku;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toolbar;
import app.sudoku.hint.SolverTechniques;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Save (menu), Load (menu, ImportGame, request 2) and Delete (long press in ImportGame). */
@RunWith(RobolectricTestRunner.class)
public class SaveLoadTest
{
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private File dir;

    @Before
    public void start()
    {
        // Storage is marked mounted before setup, so the activity sees external storage available
        // from the start.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        idle();
        // Every save lands in this directory, and the tests list and write it directly.
        dir = main.getExternalFilesDir(null);
    }

    @After
    public void end()
    {
        // Destroys MainActivity so no test leaves a live activity behind.
        controller.pause().stop().destroy();
    }

    private static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void menu(int id)
    {
        // The Toolbar is the action bar in portrait: its menu is the options menu.
        assertTrue(((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0));
        idle();
    }

    private static void press(int button)
    {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    private File file(String name, long modified) throws Exception
    {
        File file = new File(dir, name);
        // Tests that use file() never load its content. The list order and the save limit depend
        // only on the file's name and modification time.
        Files.write(file.toPath(), "1........\n".getBytes());
        // setLastModified returns false when it fails. The times fix which file counts as oldest.
        assertTrue(file.setLastModified(modified));
        return file;
    }

    private List<String> names()
    {
        String[] names = dir.list();
        // Sorting makes the comparisons independent of the order in which list() returns names.
        Arrays.sort(names);
        return Arrays.asList(names);
    }

    /**
     * Set by openLoad() and read by pick() to return the result against the same request.
     */
    private IntentForResult load;

    /** Menu Load (answering Yes when it asks), as far as the ImportGame screen it starts. */
    private ImportGame openLoad()
    {
        menu(R.id.menu_load);
        // This helper answers a dialog only at progress 1, where Load asks before leaving the
        // current game.
        if (main.undoState.progress == 1)
            press(DialogInterface.BUTTON_POSITIVE);
        load = shadowOf(main).getNextStartedActivityForResult();
        // Request code 2 is the one MainActivity uses to recognise Load's result.
        assertEquals(2, load.requestCode);
        // MainActivity stays stopped while ImportGame is in front, as it would on a device.
        controller.pause().stop();
        ImportGame importGame = Robolectric.buildActivity(ImportGame.class, load.intent).setup().get();
        idle();
        return importGame;
    }

    private View row(ImportGame importGame, int position)
    {
        ListView list = importGame.getListView();
        // getChildAt counts only the rows on screen, so the list position is shifted by the first
        // visible one.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Touches a row of the list; whatever the screen returns goes back to MainActivity. */
    private void pick(ImportGame importGame, int position)
    {
        importGame.getListView().performItemClick(row(importGame, position), position, position);
        idle();
        // MainActivity receives exactly the code and data that ImportGame set, and is then brought
        // back to the front.
        shadowOf(main).receiveResult(load.intent, shadowOf(importGame).getResultCode(), shadowOf(importGame).getResultIntent());
        controller.restart().resume();
        idle();
    }

    @Test
    public void saveThenLoadGivesBackGivensCellsMarksAndMasks() throws Exception
    {
        // Cell 2 is row 0, column 2, the first empty cell of the start puzzle.
        main.gameView.setSelected(2);
        main.enterNumber(4);
        main.setPencilMark(new Point(3, 0), 2);
        main.setPencilMark(new Point(3, 0), 6);
        // Removing a candidate gives the masks a non-default state, so the check below shows the
        // masks themselves are saved.
        SolverTechniques.removeCandidate(3, 6);
        int[] givens = main.board.givens.clone();
        int[] cells = main.board.cells.clone();
        String marks = MainActivity.serializePencilMarks(main.gameView.getPencilMarks());
        // The marks and masks are captured before saving and compared after loading.
        String masks = SolverTechniques.candidateMasks.toString();

        menu(R.id.menu_save);
        assertEquals(main.getString(R.string.game_saved), ShadowToast.getTextOfLatestToast());
        File[] files = dir.listFiles();
        assertEquals(1, files.length);
        List<String> lines = Files.readAllLines(files[0].toPath());
        // A save has four lines. The second holds the cells, with '.' for an empty cell: the start
        // row "530070000" with the 4 entered shows as "534.7....".
        assertEquals(4, lines.size());
        assertEquals("534.7....", lines.get(1).substring(0, 9));
        // The third line's length, 729, is 81 × 9.
        assertEquals(729, lines.get(2).length());

        // The game goes on after the save; loading brings back the saved one.
        main.gameView.setSelected(5);
        main.enterNumber(8);
        main.setPencilMark(new Point(3, 0), 0);
        ImportGame importGame = openLoad();
        // The list shows the file name with its last two hyphens turned into colons, so "03-04-05
        // PM" appears as "03:04:05 PM".
        String shown = files[0].getName().replaceAll("-([^-]*)-([^-]*)$", ":$1:$2");
        assertEquals(shown, ((TextView) row(importGame, 0)).getText().toString());
        pick(importGame, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(importGame).getResultCode());

        assertArrayEquals(givens, main.board.givens);
        assertArrayEquals(cells, main.board.cells);
        assertEquals(marks, MainActivity.serializePencilMarks(main.gameView.getPencilMarks()));
        assertEquals(masks, SolverTechniques.candidateMasks.toString());
        // Loading starts with an empty undo history.
        assertEquals(0, main.undoState.progress);
        assertTrue(main.undoState.undoStack.isEmpty());
        assertEquals(main.getString(R.string.game_loaded), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fileWithOneLineLoadsAsFreshPuzzle() throws Exception
    {
        // The mark and the mask change are made first, so the checks show that a one-line file
        // clears both.
        main.setPencilMark(new Point(3, 0), 2);
        SolverTechniques.removeCandidate(3, 6);
        String puzzle = "..3.7....6..195....98....6.8...6...34..8.3..17...2...6.6....28....419..5....8..79";
        Files.write(new File(dir, "one line").toPath(), (puzzle + "\n").getBytes());

        pick(openLoad(), 0);
        // parseBoard takes the same row-by-row digits with '0' in place of '.'.
        int[] expected = MainActivity.parseBoard(puzzle.replace('.', '0'));
        assertArrayEquals(expected, main.board.givens);
        assertArrayEquals(expected, main.board.cells);
        // No digit from 1 to 9 may remain in the serialized marks.
        assertFalse(MainActivity.serializePencilMarks(main.gameView.getPencilMarks()).matches(".*[1-9].*"));
        assertFalse(SolverTechniques.candidateMasks.toString().contains("true"));
        assertEquals(main.getString(R.string.game_loaded), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptySlotsPadTheListAndDoNothing() throws Exception
    {
        file("2020-01-02 03-04-05 PM", 1000);
        ImportGame importGame = openLoad();
        ListView list = importGame.getListView();
        // The list always has ten rows, one per save slot: here one file and nine empty slots.
        assertEquals(10, list.getCount());
        assertEquals("2020-01-02 03:04:05 PM", list.getItemAtPosition(0));
        String empty = importGame.getString(R.string.empty);
        assertEquals(empty, list.getItemAtPosition(9));

        // Resetting first means a null latest dialog proves that the long press on an empty row
        // showed nothing.
        ShadowDialog.reset();
        assertTrue(row(importGame, 1).performLongClick());
        assertNull(ShadowDialog.getLatestDialog());
        int[] cells = main.board.cells.clone();
        pick(importGame, 1);
        // Touching an empty slot neither finishes the screen nor changes the board.
        assertFalse(importGame.isFinishing());
        assertArrayEquals(cells, main.board.cells);

        // The Toolbar's Back icon closes the screen.
        ViewGroup toolbar = importGame.findViewById(R.id.toolbar);
        // The Back icon is the Toolbar's ImageButton child.
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton)
                toolbar.getChildAt(i).performClick();
        assertTrue(importGame.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(importGame).getResultCode());
    }

    @Test
    public void longPressDeletesAfterAsking() throws Exception
    {
        File first = file("2020-01-02 03-04-05 PM", 1000);
        File second = file("2020-01-02 03-04-06 PM", 2000);
        ImportGame importGame = openLoad();

        assertTrue(row(importGame, 0).performLongClick());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The delete question ends with the shown name on a line of its own.
        assertTrue(shadowOf(dialog).getMessage().toString().endsWith("\n2020-01-02 03:04:05 PM"));
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(first.exists());

        row(importGame, 0).performLongClick();
        press(DialogInterface.BUTTON_POSITIVE);
        // Only the confirmed delete removes the file. The other file stays untouched.
        assertEquals(Arrays.asList(second.getName()), names());
        ListView list = importGame.getListView();
        assertEquals(10, list.getCount());
        // The remaining file moves to the top, and an empty slot takes the freed row.
        assertEquals("2020-01-02 03:04:06 PM", list.getItemAtPosition(0));
        assertEquals(importGame.getString(R.string.empty), list.getItemAtPosition(1));
    }

    @Test
    public void saveAtTheLimitDeletesTheOldestFirst() throws Exception
    {
        // The limit of ten saves is a resource, checked here so the counts below stay true.
        assertEquals(10, main.getResources().getInteger(R.integer.saved_game_count));
        // Named out of age order: the oldest by time is not the first by name.
        for (int i = 0; i < 9; i++)
            file("game " + i, i == 5 ? 1000 : 5000 + i * 1000);
        // Nine files plus the new save make ten, which is within the limit, so nothing is deleted.
        menu(R.id.menu_save);
        assertEquals(10, dir.list().length);
        assertTrue(names().contains("game 5"));

        // The new save is the only file whose name does not start with "game".
        File[] saved = dir.listFiles(file -> !file.getName().startsWith("game"));
        assertTrue(saved[0].renameTo(new File(dir, "game 9")));
        // At ten files, this save deletes game 5, the oldest by time, rather than game 0, the
        // first by name.
        menu(R.id.menu_save);
        assertEquals(main.getString(R.string.game_saved), ShadowToast.getTextOfLatestToast());
        assertEquals(10, dir.list().length);
        assertFalse(names().contains("game 5"));
        assertTrue(names().contains("game 9"));
    }
}
