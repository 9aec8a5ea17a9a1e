/*
 * Drives MainActivity as a player would to check each hint technique. A saved game is written to
 * preferences, and the pad's Hint button plus the dialog show the hint. The test checks the
 * explanation panel and the highlighted cell, then presses Hint again to apply the hint and
 * compares the struck candidates with the expected list. Other tests cover wrong values, reveal,
 * undo and dismissing a hint.
 */
package app.sudoku.hint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Point;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toolbar;
import android.widget.TextView;
import com.norbenix.sudoku.GameView;
import com.norbenix.sudoku.MainActivity;
import com.norbenix.sudoku.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import sudoku.SudokuBoard;

/**
 * Hints as the pad's Hint button and the "Show a hint?" dialog run them (ActionDialogListener
 * action 5), each on a board where exactly that technique applies. Eliminations are written as
 * cell * 10 + digit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class HintTest
{
    // Puzzles with one solution each, on which the technique they are named after is the first
    // that applies (on REVEAL none does). Only a pointing hint applies on POINTING; SINGLE and
    // HIDDEN_SINGLE add a few of its solution's digits.
    static final String POINTING = "000037009090061750006090200008100000107000908030000100005010800000300090400680000";
    static final String SINGLE = "000037009090061750006090200008100000107000908030000100025010800000300090470680300";
    static final String HIDDEN_SINGLE = "000037009090061750006090200008100000107000908030000100005010800000340090400680000";
    static final String CLAIMING = "006100705700000040000070000583497100670000594004506873060059000058000007300002650";
    static final String NAKED_PAIR = "006807010009026307700001060200768000061953700970142006000209670607305400090674053";
    static final String HIDDEN_PAIR = "010372458008549361000681972001290834040830610800164520100058293000016785085023146";
    static final String NAKED_TRIPLE = "006985327807402015052071084679150208581206709200897156700009860000008470068710592";
    static final String NAKED_QUAD = "024000890790060004050000703087006002210070058000200070170000000900810007035000200";
    static final String X_WING = "700089603030406001000002050000060100105923407000014002010600000000048016604091008";
    static final String REVEAL = "400695210062413000951827000590182000100749000247536981305071040009364150614058703";

    private static MainActivity game(String givens, String cells)
    {
        // commit writes synchronously, so the activity built next reads these givens and cells,
        // stored with VERSION_KEY 1.
        RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", 0).edit()
                .putString("hints", givens).putString("state", cells).putInt("VERSION_KEY", 1).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void touch(View view, float x, float y)
    {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    // Portrait pad: Undo, Hint, 1 to 5 on top; Notes, Sticky, 6 to 9 and Clear below.
    private static void pad(MainActivity a, int column, int row)
    {
        // The pad is a 7 by 2 grid; for example, column 1, row 0 taps the centre of Hint.
        touch(a.numberPad, (column + 0.5f) * a.numberPad.getWidth() / 7, (row + 0.5f) * a.numberPad.getHeight() / 2);
    }

    private static void button(int which)
    {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        // Idling lets the click's posted work finish before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Hint on the pad, then Yes.
    private static HintPainter ask(MainActivity a)
    {
        pad(a, 1, 0);
        button(DialogInterface.BUTTON_POSITIVE);
        // Returns the hint now shown, or null.
        return a.gameView.getHint();
    }

    private static int cell(MainActivity a)
    {
        Point p = a.gameView.getSelected();
        // x is -1 when nothing is selected; otherwise, for example, x 3 and y 7 give 66.
        return p.x == -1 ? -1 : p.y * 9 + p.x;
    }

    // The explanation shows the hint's title and text, and the cell is drawn in a hint colour.
    private static void shown(MainActivity a, String title, String text, int cell)
    {
        ViewGroup info = a.findViewById(R.id.info_fragment);
        assertEquals(title, ((TextView) info.findViewById(R.id.info_title)).getText().toString());
        assertTrue(((TextView) info.findViewById(R.id.info_message)).getText().toString().startsWith(text));
        GameView v = a.gameView;
        // size is the cell side in pixels without padding. The probe sits 4 pixels inside each
        // cell's bottom-right corner, so cell 65 (column 2, row 7) probes 3 * size - 4, 8 * size -
        // 4.
        int size = (v.getWidth() - v.padding) / 9;
        int x = (cell % 9 + 1) * size - 4, y = (cell / 9 + 1) * size - 4;
        List<Integer> fills = new ArrayList<>();
        // A recording canvas keeps the colour of every rectangle drawn over the probe point, in
        // drawing order.
        v.draw(new Canvas()
        {
            @Override public void drawRect(Rect r, Paint p)
            {
                if (r.contains(x, y))
                    fills.add(p.getColor());
            }
        });
        TypedArray colors = a.getTheme().obtainStyledAttributes(new int[] {R.attr.hintStateCellBackground, R.attr.hintStateCellHighlight});
        // The last fill is the one on top, so it decides what the player sees.
        int last = fills.get(fills.size() - 1);
        assertTrue(last == colors.getColor(0, 0) || last == colors.getColor(1, 0));
    }

    // The candidates struck out by applied hints; none is the solution's digit, each is a pencil mark.
    private static String eliminated(MainActivity a)
    {
        SudokuBoard board = a.board;
        StringBuilder out = new StringBuilder();
        // Collects each cell and digit pair that both SolverTechniques.getCandidates and the
        // board's candidate set contain, written as cell * 10 + digit; for example, digit 2 in
        // cell 39 gives 392.
        for (int i = 0; i < 81; i++)
            for (int d = 1; d <= 9; d++)
                if (SolverTechniques.getCandidates(i).contains(d) && board.candidateSet(i, false).contains(d))
                {
                    assertNotEquals(board.solution()[i], d);
                    assertTrue(a.gameView.getNotes(new Point(i % 9, i / 9))[d - 1]);
                    out.append(' ').append(i * 10 + d);
                }
        // Each entry is preceded by a space, so trimming leaves a space-separated list, or an
        // empty string when nothing matched.
        return out.toString().trim();
    }

    // Shows the only hint the board offers, then applies it with Hint again.
    private static MainActivity eliminates(String board, String title, String text, String expected)
    {
        // Givens and cells are the same string, so nothing has been played beyond the puzzle.
        MainActivity a = game(board, board);
        ask(a);
        // The first expected entry divided by 10 is the highlighted cell; for example, 392 gives
        // 39.
        shown(a, title, text, Integer.parseInt(expected.split(" ")[0]) / 10);
        // Showing a hint strikes nothing yet.
        assertEquals("", eliminated(a));
        // Pressing Hint while a hint is shown applies the hint and closes it.
        pad(a, 1, 0);
        assertNull(a.gameView.getHint());
        assertEquals(expected, eliminated(a));
        return a;
    }

    @Test
    public void wrongValue()
    {
        // Puts 1 in cell 0 and leaves the rest of the puzzle unchanged.
        String cells = "1" + POINTING.substring(1);
        MainActivity a = game(POINTING, cells);
        assertTrue(ask(a) instanceof IncorrectValueHint);
        assertEquals(0, cell(a));
        assertNotEquals(a.board.solution()[0], a.board.cells[0]);
        shown(a, "Incorrect Value", "The value 1 does not belong", 0);
        // Touching the explanation closes it.
        ViewGroup info = a.findViewById(R.id.info_fragment);
        info.getChildAt(0).performClick();
        // An empty panel shows that the explanation was removed.
        assertEquals(0, info.getChildCount());
        // Applying it changes nothing but pushes the cell for undo.
        pad(a, 1, 0);
        assertNull(a.gameView.getHint());
        assertEquals(cells, SudokuBoard.digits(a.board.cells));
        assertEquals(1, a.undoState.undoStack.size());
    }

    @Test
    public void digitTypedOverAWrongOne()
    {
        // A wrong 6 in cell 7, whose solution is 1: typing 1 over it gives the 6 back to cell 6,
        // whose candidates are 4 and 6, so no single value shows there.
        MainActivity a = game(POINTING, POINTING.substring(0, 7) + "6" + POINTING.substring(8));
        assertTrue(ask(a) instanceof IncorrectValueHint);
        // Column 2 of the top row is digit 1.
        pad(a, 2, 0);
        // Typing over the wrong value replaces it.
        assertEquals(1, a.board.cells[7]);
        assertFalse(ask(a) instanceof SingleValueHint);
        assertEquals("[4, 6]", Arrays.toString(a.board.candidateSet(6, false).toIntArray()));
    }

    @Test
    public void singleValue()
    {
        MainActivity a = game(SINGLE, SINGLE);
        assertTrue(ask(a) instanceof SingleValueHint);
        // Cell 65 has exactly one candidate, the solution's digit, which is the cell a single
        // value hint points at.
        assertEquals(65, cell(a));
        assertEquals("[" + a.board.solution()[65] + "]", Arrays.toString(a.board.candidateSet(65, false).toIntArray()));
        shown(a, "Single Value", "Given the values already played", 65);
    }

    @Test
    public void hiddenSingle()
    {
        MainActivity a = game(HIDDEN_SINGLE, HIDDEN_SINGLE);
        HiddenSingleHint hint = (HiddenSingleHint) ask(a);
        assertEquals(57, cell(a));
        // The hint's data names the solution's digit for cell 57.
        assertEquals(a.board.solution()[57], hint.data.value);
        shown(a, "Hidden Single Value", "Given the candidates for the highlighted block", 57);
    }

    @Test
    public void pointing()
    {
        // Digit 2 is struck from cells 39, 48 and 57.
        eliminates(POINTING, "Locked Candidates", "The value 2 in the highlighted block is locked to the cells in the highlighted column",
                "392 482 572");
    }

    @Test
    public void claiming()
    {
        // Digit 9 is struck from cells 10, 11, 18, 19 and 20.
        MainActivity a = eliminates(CLAIMING, "Locked Candidates", "The value 9 in the highlighted row is locked",
                "109 119 189 199 209");
        // The next search leaves out the struck candidates and finds a hidden single, whose
        // explanation alone shows.
        assertTrue(ask(a) instanceof HiddenSingleHint);
        assertEquals(74, cell(a));
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.info_fragment)).getChildCount());
    }

    @Test
    public void nakedPair()
    {
        // Digits 1 and 8 leave cells 54 and 55, and digit 8 leaves cell 56.
        eliminates(NAKED_PAIR, "Naked Pairs", "The values 1 and 8 occur by themselves in exactly two cells in the row.",
                "541 548 551 558 568");
    }

    @Test
    public void hiddenPair()
    {
        // Digit 5 leaves cell 18, and digits 2 and 9 leave cell 63.
        eliminates(HIDDEN_PAIR, "Hidden Pairs", "The values 3 and 4 occur in exactly two cells in the column.", "185 632 639");
    }

    @Test
    public void nakedTriple()
    {
        // Digits 3 and 4 leave cell 55, digit 3 leaves cell 63, and digit 3 leaves cell 64.
        eliminates(NAKED_TRIPLE, "Naked Triples", "The three values 3, 4 and 5 occur by themselves in exactly three cells in the block.",
                "553 554 633 643");
    }

    @Test
    public void nakedQuad()
    {
        // Digits 1, 3 and 5 leave cell 14, and digit 1 leaves cells 21 and 23.
        eliminates(NAKED_QUAD, "Naked Quads", "The four values 1, 3, 5 and 7 occur by themselves in exactly four cells in the block.",
                "141 143 145 211 231");
    }

    @Test
    public void xWing()
    {
        // Digit 5 leaves cells 30, 54, 58 and 60.
        eliminates(X_WING, "X-Wing", "The value 5 is locked to the same rows in columns 6 and 9.", "305 545 585 605");
    }

    @Test
    public void reveal()
    {
        MainActivity a = game(REVEAL, REVEAL);
        // With no technique applying, Yes on the first dialog leads to a second, reveal dialog,
        // and no hint is shown yet.
        pad(a, 1, 0);
        button(DialogInterface.BUTTON_POSITIVE);
        assertNull(a.gameView.getHint());
        // "Reveal a cell?": Yes writes the solution's value into the hint's cell.
        button(DialogInterface.BUTTON_POSITIVE);
        int cell = cell(a);
        // The reveal leaves a RevealHint showing on its cell.
        assertTrue(a.gameView.getHint() instanceof RevealHint);
        assertEquals(a.board.solution()[cell], a.board.cells[cell]);
        // The revealed cell was empty in the puzzle.
        assertEquals('0', REVEAL.charAt(cell));
        shown(a, "Reveal Hint.", "The value " + a.board.cells[cell] + " was entered", cell);
        // Undo empties the cell again.
        pad(a, 0, 0);
        assertEquals(REVEAL, SudokuBoard.digits(a.board.cells));
    }

    @Test
    public void revealConfirmation()
    {
        MainActivity a = game(REVEAL, REVEAL);
        pad(a, 1, 0);
        button(DialogInterface.BUTTON_POSITIVE);
        // No on the reveal dialog.
        button(DialogInterface.BUTTON_NEGATIVE);
        assertNull(a.gameView.getHint());
        // No explanation is shown.
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.info_fragment)).getChildCount());
        assertEquals(REVEAL, SudokuBoard.digits(a.board.cells));
        // Declining leaves the board, the panel and the undo stack as they were.
        assertTrue(a.undoState.undoStack.isEmpty());
    }

    @Test
    public void applyThenUndo()
    {
        // A digit entered while the hidden single is shown applies it first.
        MainActivity a = game(HIDDEN_SINGLE, HIDDEN_SINGLE);
        ask(a);
        int digit = a.board.solution()[57];
        // For example, digit 4 is column 5 of the top row, and digit 8 is column 4 of the second
        // row.
        pad(a, digit < 6 ? digit + 1 : digit - 4, digit < 6 ? 0 : 1);
        assertNull(a.gameView.getHint());
        assertEquals(digit, a.board.cells[57]);
        pad(a, 0, 0);
        assertEquals(0, a.board.cells[57]);
        // After undo, the emptied cell is still the selected one.
        assertEquals(57, cell(a));
    }

    @Test
    public void notesAndMenuDismiss()
    {
        MainActivity a = game(NAKED_PAIR, NAKED_PAIR);
        ViewGroup info = a.findViewById(R.id.info_fragment);
        // The naked pair is the first hint on this board.
        assertTrue(ask(a) instanceof NakedPairsHint);
        // Notes, column 0 of the second row, dismisses the shown hint and its explanation.
        pad(a, 0, 1);
        assertNull(a.gameView.getHint());
        assertEquals(0, info.getChildCount());
        pad(a, 0, 1);
        assertTrue(ask(a) instanceof NakedPairsHint);
        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_whats_new, 0);
        // The menu action alone dismissed the hint and its explanation, and no candidate was ever
        // struck.
        assertNull(a.gameView.getHint());
        assertEquals(0, info.getChildCount());
        assertEquals("", eliminated(a));
    }
}
