/*
 * Drives each options-menu item of MainActivity under Robolectric and checks the board, undo
 * state, timer and dialogs each one leaves behind. Every test gets its activity from start(),
 * which closes the first-start dialog, picks items through choose() or the window's options panel,
 * and answers confirmation dialogs with shownDialog() and press(). Puzzle generation runs on a
 * paused executor that pauseWorker() installs before each test, so a new puzzle appears only when
 * generate() runs the queued work and then idles the main looper. openOverflow() reopens the
 * overflow so that checked states come from a fresh prepare of the menu.
 */
package com.norbenix.sudoku;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ActionMenuView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import sudoku.SudokuBoard;

/** Each item of the options menu, chosen through the Toolbar (portrait) or the window's action bar (landscape). */
@RunWith(RobolectricTestRunner.class)
public class MenuTest
{
    /** MemoryCheckTask's worker: runs only when the test says so. */
    private final PausedExecutorService worker = new PausedExecutorService();
    /**
     * The board's puzzle at start, before any generation, read row by row with '0' for an empty
     * cell. Tests compare against it to tell a new puzzle from the old one and to check that
     * Restart goes back to it.
     */
    private static final String BUILT_IN =
            "530070000600195000098000060800060003400803001700020006060000280000419005000080079";

    @Before
    public void pauseWorker()
    {
        // This must run before a test builds its activity. Tasks started afterwards queue on
        // worker instead of running at once, which lets generate() see the progress dialog while
        // it is still up.
        ShadowPausedAsyncTask.overrideExecutor(worker);
    }

    private static void idle()
    {
        // Runs everything posted to the main looper, such as dialog click handlers and task
        // completions. Without it, the assertions would read the state from before that work ran.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The main screen, with the first start's "what's new" dialog closed. */
    private static MainActivity start()
    {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setup() on a first start shows the what's new dialog. Dismissing it here means the next
        // dialog a test checks is the latest one.
        ShadowDialog.getLatestDialog().dismiss();
        return activity;
    }

    /** Chooses the item on the Toolbar's menu, as a touch on its row in the overflow does. */
    private static void choose(MainActivity activity, int id)
    {
        // performIdentifierAction returns false when no item handles the id, so the assertion
        // catches a missing or disabled item.
        assertTrue(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0));
        idle();
    }

    private static AlertDialog shownDialog(String title)
    {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Dialogs are told apart by title because all the confirmations are AlertDialogs.
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    private static void press(AlertDialog dialog, int button)
    {
        // idle() after the click runs whatever the button handler posted, such as a new
        // generation.
        dialog.getButton(button).performClick();
        idle();
    }

    /** Runs MemoryCheckTask's generation while its progress dialog shows, then its completion. */
    private void generate()
    {
        Dialog progress = ShadowDialog.getLatestDialog();
        // The order matters: the progress dialog must be showing before runAll() executes the
        // queued generation, and idle() then delivers the completion, which must close it.
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        worker.runAll();
        idle();
        assertFalse(progress.isShowing());
    }

    /** A 4 in the first empty cell (row 0, column 2 of the built-in puzzle), as the pad enters it. */
    private static void enterValue(MainActivity activity)
    {
        // digits() gives the 81-character string, so indexOf('0') is the first empty cell: 2 for
        // BUILT_IN, which is row 0, column 2.
        activity.gameView.setSelected(SudokuBoard.digits(activity.board.givens).indexOf('0'));
        activity.enterNumber(4);
        // One entry gives progress 1. Tests use this as the changed-game state that makes New
        // game, level changes and Restart ask before acting.
        assertEquals(1, activity.undoState.progress);
    }

    private static void assertFresh(MainActivity activity)
    {
        // (-1, -1) is the no-selection value.
        assertEquals(new Point(-1, -1), activity.gameView.getSelected());
        assertTrue(activity.undoState.undoStack.isEmpty());
        assertEquals(0, activity.undoState.progress);
        assertEquals(0L, activity.timer.elapsed);
        // Checks that all nine notes of every one of the 81 cells are cleared.
        for (int i = 0; i < 81; i++)
            assertArrayEquals(new boolean[9], activity.gameView.getPencilMarks()[i].notes);
    }

    @Test
    public void newGameStartsAtOnceOrAsksAfterEntries()
    {
        MainActivity activity = start();
        choose(activity, R.id.menu_new_game);
        // The board still holds the built-in puzzle at this point, because generation waits on the
        // paused worker.
        assertEquals(BUILT_IN, SudokuBoard.digits(activity.board.givens));
        generate();
        String first = SudokuBoard.digits(activity.board.givens);
        assertFalse(first.equals(BUILT_IN));
        // A fresh game has no entries, so its cells equal its givens.
        assertArrayEquals(activity.board.givens, activity.board.cells);
        // The view must show the same board object, not a copy.
        assertSame(activity.board, activity.gameView.getGame());
        assertFresh(activity);

        // The entry and the mark make the game changed, so the next New game has to ask first.
        enterValue(activity);
        activity.setPencilMark(new Point(1, 1), 3);
        choose(activity, R.id.menu_new_game);
        AlertDialog asked = shownDialog("New game");
        assertEquals(activity.getString(R.string.confirm_new_game), shadowOf(asked).getMessage().toString());
        // Cancelling keeps both the puzzle and the undo progress.
        press(asked, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(first, SudokuBoard.digits(activity.board.givens));
        assertEquals(1, activity.undoState.progress);

        choose(activity, R.id.menu_new_game);
        press(shownDialog("New game"), DialogInterface.BUTTON_POSITIVE);
        generate();
        assertFalse(first.equals(SudokuBoard.digits(activity.board.givens)));
        assertFresh(activity);
    }

    @Test
    public void levelsSetBlankCountAndCheckTheirItem()
    {
        MainActivity activity = start();
        choose(activity, R.id.menu_medium);
        generate();
        // Medium is level 1 in both the board and the undo state. The other tests show Easy as 2
        // and Hard as 0.
        assertEquals(1, activity.board.level);
        assertEquals(1, activity.undoState.level);
        // Checked states are read only after the overflow reopens, because reopening prepares the
        // menu again.
        Menu menu = openOverflow(activity);
        assertTrue(menu.findItem(R.id.menu_medium).isChecked());
        assertFalse(menu.findItem(R.id.menu_easy).isChecked());

        // After an entry a level change asks first (ActionDialogListener action 1).
        enterValue(activity);
        choose(activity, R.id.menu_easy);
        press(shownDialog("New game"), DialogInterface.BUTTON_POSITIVE);
        generate();
        // The confirmed level change both switched to Easy and cleared the entry.
        assertEquals(2, activity.board.level);
        assertFresh(activity);
        menu = openOverflow(activity);
        assertTrue(menu.findItem(R.id.menu_easy).isChecked());
        assertFalse(menu.findItem(R.id.menu_medium).isChecked());
    }

    @Test
    @Config(qualifiers = "land")
    public void windowActionBarMenuInLandscape()
    {
        MainActivity activity = start();
        // With the land qualifier there is no Toolbar, so the item goes through the window's
        // options panel instead of choose().
        assertTrue(activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.menu_hard, 0));
        idle();
        // idle() first delivers the item's handler, which queues the generation that generate()
        // then runs.
        generate();
        assertEquals(0, activity.board.level);
        Menu menu = openOverflow(activity);
        assertTrue(menu.findItem(R.id.menu_hard).isChecked());
        assertFalse(menu.findItem(R.id.menu_easy).isChecked());
    }

    @Test
    public void restartGoesBackToTheGivens()
    {
        MainActivity activity = start();
        enterValue(activity);
        activity.setPencilMark(new Point(3, 0), 6);
        choose(activity, R.id.menu_restart);
        // Cancelling Restart keeps the entered 4 in cell 2.
        press(shownDialog("Are you sure?"), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(4, activity.board.cells[2]);

        choose(activity, R.id.menu_restart);
        press(shownDialog("Are you sure?"), DialogInterface.BUTTON_POSITIVE);
        // Confirming Restart puts the cells back to the givens and leaves the puzzle itself
        // unchanged.
        assertEquals(BUILT_IN, SudokuBoard.digits(activity.board.cells));
        assertEquals(BUILT_IN, SudokuBoard.digits(activity.board.givens));
        assertFresh(activity);
        // The digit taken back is free again in its row.
        assertTrue(activity.board.candidateSet(2, false).contains(4));

        // Nothing entered: it restarts without asking.
        Dialog asked = ShadowDialog.getLatestDialog();
        // With progress back at 0, Restart shows no dialog. The latest dialog staying the same
        // object proves that.
        choose(activity, R.id.menu_restart);
        assertSame(asked, ShadowDialog.getLatestDialog());
    }

    @Test
    public void solveFillsTheSolutionAndEndsTheGame()
    {
        MainActivity activity = start();
        choose(activity, R.id.menu_solve);
        // Solve always asks first, even with nothing entered.
        press(shownDialog("Solve"), DialogInterface.BUTTON_POSITIVE);
        int[] cells = activity.board.cells;
        for (int i = 0; i < 81; i++)
        {
            // Every cell must be filled and accepted by isValid at its row and column. The second
            // check below makes sure no given changed.
            assertTrue(cells[i] != 0 && activity.board.isValid(i / 9, i % 9, cells[i]));
            if (BUILT_IN.charAt(i) != '0')
                assertEquals(BUILT_IN.charAt(i) - '0', cells[i]);
        }
        // After Solve, progress reads 2, not the 1 that a single entry gives.
        assertEquals(2, activity.undoState.progress);

        // An edit after Solve leaves the solution alone: Solve again undoes it.
        int[] solution = cells.clone();
        enterValue(activity);
        choose(activity, R.id.menu_solve);
        press(shownDialog("Solve"), DialogInterface.BUTTON_POSITIVE);
        // The second Solve puts back exactly the solution from the first, without the later entry.
        assertArrayEquals(solution, activity.board.cells);
    }

    @Test
    public void whatsNewOnTheFirstStartAndFromTheMenu()
    {
        // The activity is built directly rather than with start(), so the first-start dialog stays
        // open for inspection.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog first = shownDialog("What's new");
        String text = controller.get().getString(R.string.whats_new_text);
        // The text is the first child of the dialog's custom view, not its message.
        assertEquals(text, ((TextView) ((ViewGroup) shadowOf(first).getView()).getChildAt(0)).getText().toString());
        press(first, DialogInterface.BUTTON_POSITIVE);
        assertFalse(first.isShowing());

        // The shown version is kept: leaving and coming back shows nothing.
        controller.pause().stop().restart().start().resume();
        idle();
        // The dialog is still the latest one, so nothing new was shown on the way back.
        assertSame(first, ShadowDialog.getLatestDialog());

        choose(controller.get(), R.id.menu_whats_new);
        // From the menu, a new dialog object is shown each time.
        assertNotSame(first, shownDialog("What's new"));
    }

    @Test
    public void rateOpensTheStorePage()
    {
        MainActivity activity = start();
        choose(activity, R.id.menu_rate);
        // The store page opens as a VIEW intent started by the activity.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.norbenix.sudoku", intent.getDataString());
        // Choosing Rate also sets the gameRated flag.
        assertTrue(activity.gameRated);
    }

    @Test
    public void exitClosesTheApp()
    {
        MainActivity activity = start();
        choose(activity, R.id.menu_exit);
        // Exit only finishes the activity. The test checks nothing beyond isFinishing().
        assertTrue(activity.isFinishing());
    }

    /** Touches the action bar's overflow button, which prepares the menu again, and gives its menu. */
    private static Menu openOverflow(MainActivity activity)
    {
        // Only one ActionMenuView is expected in the decor view, the action bar's, whether the
        // Toolbar or the window supplies it.
        ActionMenuView bar = find(activity.getWindow().getDecorView());
        // The overflow button is the last child of the ActionMenuView.
        assertTrue(bar.getChildAt(bar.getChildCount() - 1).performClick());
        idle();
        return bar.getMenu();
    }

    /**
     * Depth-first search in child order that returns the first ActionMenuView it finds, or null
     * when the tree holds none.
     */
    private static ActionMenuView find(View view)
    {
        if (view instanceof ActionMenuView)
            return (ActionMenuView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                ActionMenuView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        return null;
    }
}
