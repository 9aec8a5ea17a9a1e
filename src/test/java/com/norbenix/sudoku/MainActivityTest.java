/*
 * Plays on MainActivity by dispatching touch events at computed points on the board and the number
 * pad. The tests then check the board arrays, undo state, toasts, dialogs and what the views draw,
 * which is captured by the recording canvas Rec. Pad button positions are found by drawing the pad
 * into Rec and matching each drawn bitmap to its index in pad.bitmaps. Other tests cover theme
 * colours and their contrast, pad layout per screen configuration, state kept across restart and
 * saved-state parcels, and the text formats for boards and pencil marks. start() must run before
 * the touch helpers, because they read the field a.
 */
package com.norbenix.sudoku;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import androidx.appcompat.widget.Toolbar;
import app.sudoku.callbacks.CandidateCell;
import app.sudoku.callbacks.ColorKey;
import app.sudoku.lookup.ColorUtil;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** Playing on the main screen, by touching the board and the number pad as a player does. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class MainActivityTest
{
    /**
     * Pad button indices: 0 clears and 1 to 9 enter digits, for 14 buttons in all.
     */
    static final int CLEAR = 0, UNDO = 10, HINT = 11, NOTES = 12, STICKY = 13;
    /**
     * 81 digits in row-major order, with 0 for an empty cell. Cell index is row * 9 + col, so
     * cell(1, 1) is index 10.
     */
    static final String PUZZLE = "530070000600195000098000060800060003400803001700020006060000280000419005000080079";

    ActivityController<MainActivity> controller;
    MainActivity a;

    /** Records what a view draws, with the paint's colour at the time of each call. */
    static class Rec extends Canvas
    {
        /**
         * Colour and size are copied at call time, because a view may change the same Paint
         * between calls.
         */
        final List<Object[]> texts = new ArrayList<>(), fills = new ArrayList<>(), bitmaps = new ArrayList<>();

        @Override public void drawText(String text, float x, float y, Paint p) { texts.add(new Object[]{text, x, y, p.getColor(), p.getTextSize()}); }
        /**
         * The Rect is copied in case the view reuses it for the next fill.
         */
        @Override public void drawRect(Rect r, Paint p) { fills.add(new Object[]{new Rect(r), p.getColor()}); }
        @Override public void drawBitmap(Bitmap b, Matrix m, Paint p)
        {
            // Maps the bitmap's own bounds through the draw matrix to get the rectangle it covers.
            // For example, a 100×100 bitmap scaled by 2 and moved by (10, 0) covers (10, 0, 210,
            // 200).
            RectF r = new RectF(0, 0, b.getWidth(), b.getHeight());
            m.mapRect(r);
            bitmaps.add(new Object[]{b, r});
        }
    }

    MainActivity start()
    {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        a = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // Dismisses the start-up dialog if there is one, so it cannot take later touches.
        Dialog whatsNew = ShadowDialog.getLatestDialog();
        if (whatsNew != null)
            whatsNew.dismiss();
        return a;
    }

    void touch(View v, float x, float y, int action)
    {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Coordinates are made window-relative and sent to the decor view, so the event goes
        // through normal dispatch. It is recycled once dispatch returns.
        MotionEvent e = MotionEvent.obtain(0, 0, action, at[0] + x, at[1] + y, 0);
        a.getWindow().getDecorView().dispatchTouchEvent(e);
        e.recycle();
    }

    void tap(View v, float x, float y)
    {
        touch(v, x, y, MotionEvent.ACTION_DOWN);
        touch(v, x, y, MotionEvent.ACTION_UP);
    }

    void cell(int row, int col)
    {
        // The board is square, so one side length serves both axes. For example, a width of 1233
        // gives 137, and cell(1, 1) is touched at (205.5, 205.5).
        float side = a.gameView.getWidth() / 9f;
        tap(a.gameView, (col + 0.5f) * side, (row + 0.5f) * side);
    }

    /** Touches the centre of the picture that the pad draws for the button. */
    void pad(int button)
    {
        RectF r = padButtons(a.numberPad)[button];
        tap(a.numberPad, r.centerX(), r.centerY());
    }

    static RectF[] padButtons(NumberPadView pad)
    {
        Rec rec = new Rec();
        // pad.bitmaps holds two bitmaps per button, the normal one at 2b and the pressed one at 2b
        // + 1. Halving the index of each drawn bitmap therefore gives its button number, and any
        // button that drew nothing stays null.
        pad.onDraw(rec);
        RectF[] where = new RectF[14];
        for (Object[] drawn : rec.bitmaps)
            where[pad.bitmaps.indexOf(drawn[0]) / 2] = (RectF) drawn[1];
        return where;
    }

    Rec drawBoard()
    {
        Rec rec = new Rec();
        a.gameView.onDraw(rec);
        return rec;
    }

    /** The last text drawn inside the cell: text, x, y, colour, size. */
    Object[] lastText(Rec rec, int row, int col)
    {
        // The integer division happens before conversion to float. For example, a width of 1233
        // gives (1233 - 4) / 9 = 136.
        float side = (a.gameView.getWidth() - 4) / 9;
        Object[] found = null;
        for (Object[] t : rec.texts)
            if ((int) ((Float) t[1] / side) == col && (int) (((Float) t[2] - 1) / side) == row)
                found = t;
        return found;
    }

    static int themeColor(Context ctx, ColorKey key)
    {
        TypedValue value = new TypedValue();
        // Looks up the attribute named after the enum constant, and the assertion names the key if
        // the theme lacks it. With references resolved, value.data holds the colour int.
        assertTrue(key.name(), ctx.getTheme().resolveAttribute(
                ctx.getResources().getIdentifier(key.name(), "attr", ctx.getPackageName()), value, true));
        return value.data;
    }

    @Test
    public void startHoldsBuiltInPuzzleAndLaysOutBoardAndPad() throws Exception
    {
        Context app = RuntimeEnvironment.getApplication();
        // Checks that the manifest's launcher is MainActivity, then starts it with that intent.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        a = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        int[] puzzle = MainActivity.parseBoard(PUZZLE);
        assertArrayEquals(puzzle, a.board.givens);
        assertArrayEquals(puzzle, a.board.cells);
        assertTrue(a.gameView.getWidth() > 0 && a.numberPad.getWidth() > 0);
        assertEquals(a.gameView.getWidth(), a.gameView.getHeight());
        // Requires a 7:2 width-to-height ratio, so the width must be a multiple of 7; for example,
        // 1225 wide and 350 high.
        assertEquals(7 * a.numberPad.getHeight(), 2 * a.numberPad.getWidth());
        // This test skips start(), so the start-up dialog is still showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void selectAndEnter()
    {
        start();
        cell(0, 0);
        // (0, 0) holds the given 5, so touching it leaves nothing selected, which reads as x = -1.
        assertEquals(-1, a.gameView.getSelected().x);
        cell(0, 2);
        // The Point is (column, row).
        assertEquals(new Point(2, 0), a.gameView.getSelected());
        int side = (a.gameView.getWidth() - 4) / 9;
        Rect selected = new Rect(2 * side, 0, 3 * side, side);
        boolean highlighted = false;
        // Passes only if some fill covers exactly the selected cell in the cellHighlight colour.
        for (Object[] f : drawBoard().fills)
            highlighted |= selected.equals(f[0]) && (Integer) f[1] == themeColor(a, ColorKey.cellHighlight);
        assertTrue(highlighted);

        pad(4);
        assertEquals(4, a.board.cells[2]);
        assertEquals(themeColor(a, ColorKey.valueColor), lastText(drawBoard(), 0, 2)[3]);
        // Entering the digit the cell already holds empties the cell.
        pad(4);
        assertEquals(0, a.board.cells[2]);
        pad(6);
        pad(CLEAR);
        assertEquals(0, a.board.cells[2]);
        pad(5);
        assertEquals(5, a.board.cells[2]);
        // A 5 at (0, 2) repeats the given 5 in row 0, so both cells are drawn in valueBadColor.
        Rec rec = drawBoard();
        assertEquals(themeColor(a, ColorKey.valueBadColor), lastText(rec, 0, 2)[3]);
        assertEquals(themeColor(a, ColorKey.valueBadColor), lastText(rec, 0, 0)[3]);
    }

    @Test
    public void notesModeTogglesPencilMarks()
    {
        start();
        cell(0, 2);
        pad(4);
        // Turning notes on also clears the selection and shows a toast.
        pad(NOTES);
        assertTrue(a.undoState.notesState);
        assertEquals(-1, a.gameView.getSelected().x);
        assertEquals(a.getString(R.string.notes_mode_on), ShadowToast.getTextOfLatestToast());

        cell(1, 1);
        // In notes mode each digit toggles a mark. Entering 2, 6, 2 leaves only 6, which is notes
        // index 5, while the cell value stays 0.
        pad(2);
        pad(6);
        pad(2);
        assertArrayEquals(new boolean[]{false, false, false, false, false, true, false, false, false},
                a.gameView.getPencilMarks()[10].notes);
        assertEquals(0, a.board.cells[10]);
        Object[] mark = lastText(drawBoard(), 1, 1);
        float side = (a.gameView.getWidth() - 4) / 9;
        assertEquals("6", mark[0]);
        // Marks are drawn at a third of the cell side. With side 136 the text size is 45, and x
        // must pass 226.7, which is the right third of cell (1, 1) where 6 belongs.
        assertEquals((int) side / 3, (Float) mark[4], 0f);
        assertTrue((Float) mark[1] > side + side * 2 / 3);

        // Sticky and notes exclude each other: turning either one on turns the other off, in
        // undoState and on the pad alike.
        pad(STICKY);
        assertFalse(a.undoState.notesState);
        assertFalse(a.numberPad.getNotesState());
        assertTrue(a.undoState.stickyState);
        pad(NOTES);
        assertFalse(a.undoState.stickyState);
        assertTrue(a.undoState.notesState);
    }

    @Test
    public void stickyDigitFillsEachTouchedCell()
    {
        start();
        pad(STICKY);
        pad(7);
        // With sticky on, a pad digit becomes the selected number instead of being entered.
        assertEquals(7, a.numberPad.getSelectedNumber());
        cell(1, 1);
        cell(2, 0);
        // The given at (0, 0) keeps its 5. Touching a cell that already holds the sticky digit
        // clears it again.
        cell(0, 0);
        assertEquals(7, a.board.cells[10]);
        assertEquals(7, a.board.cells[18]);
        assertEquals(5, a.board.cells[0]);
        cell(1, 1);
        assertEquals(0, a.board.cells[10]);
    }

    @Test
    public void undoStepsBack()
    {
        start();
        cell(0, 2);
        pad(1);
        cell(0, 3);
        pad(2);
        cell(0, 2);
        pad(4);
        // Each undo restores both the value and the selection of the step it reverses, newest
        // first, until the stack is empty.
        pad(UNDO);
        assertEquals(1, a.board.cells[2]);
        assertEquals(new Point(2, 0), a.gameView.getSelected());
        pad(UNDO);
        assertEquals(0, a.board.cells[3]);
        assertEquals(new Point(3, 0), a.gameView.getSelected());
        pad(UNDO);
        assertEquals(0, a.board.cells[2]);
        assertTrue(a.undoState.undoStack.isEmpty());
    }

    @Test
    public void finishingShowsTheDialogOnce()
    {
        start();
        int[] solution = a.board.solution().clone();
        // Advancing the clock 61 s before play makes the finish message read 1 minute, 1 second.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
        for (int i = 0; i < 81; i++)
            if (a.board.givens[i] == 0)
            {
                cell(i / 9, i % 9);
                pad(solution[i]);
            }
        assertEquals(2, a.undoState.progress);
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        assertEquals("Game finished in 1 minute, 1 second.", shadowOf(done).getMessage().toString());
        // Input after the game is finished must not add to the number of dialogs shown.
        int shown = ShadowDialog.getShownDialogs().size();
        cell(8, 8);
        pad(CLEAR);
        pad(solution[80]);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void coloursComeFromTheThemeByNameAndAreReadable()
    {
        start();
        Configuration night = new Configuration(a.getResources().getConfiguration());
        night.uiMode = Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL;
        // The second context is the same theme resolved with night mode on. Its cell background
        // must differ from the day one, or night colours are not taking effect.
        Context[] themes = {a, new ContextThemeWrapper(a.createConfigurationContext(night), R.style.MainTheme)};
        assertNotEquals(themeColor(themes[0], ColorKey.cellBackground), themeColor(themes[1], ColorKey.cellBackground));
        ColorKey[] backgrounds = {ColorKey.cellBackground, ColorKey.cellHighlight, ColorKey.givenBackground};
        // Each text colour first, then the backgrounds it is drawn on.
        ColorKey[][] drawnOn = {
                {ColorKey.valueColor, ColorKey.cellBackground, ColorKey.cellHighlight, ColorKey.givenBackground, ColorKey.notesStateCellBackground, ColorKey.notesStateGivenBackground},
                {ColorKey.valueBadColor, ColorKey.cellBackground, ColorKey.cellHighlight, ColorKey.givenBackground, ColorKey.notesStateCellBackground, ColorKey.notesStateGivenBackground},
                {ColorKey.notesStateValueColor, ColorKey.notesStateCellBackground, ColorKey.cellBackground},
                {ColorKey.noteGoodColor, ColorKey.cellBackground, ColorKey.notesStateCellBackground},
                {ColorKey.noteBadColor, ColorKey.cellBackground, ColorKey.notesStateCellBackground},
                {ColorKey.noteGoodHighlightColor, ColorKey.cellHighlight},
                {ColorKey.noteBadHighlightColor, ColorKey.cellHighlight}};
        for (Context theme : themes)
        {
            Paint paint = new Paint();
            for (ColorKey key : ColorKey.values())
            {
                // applyColor must give exactly the theme's colour for every key.
                ColorUtil.applyColor(theme, paint, key);
                assertEquals(key.name(), themeColor(theme, key), paint.getColor());
            }
            for (int i = 0; i < backgrounds.length; i++)
                for (int j = i + 1; j < backgrounds.length; j++)
                    assertNotEquals(themeColor(theme, backgrounds[i]), themeColor(theme, backgrounds[j]));
            assertNotEquals(themeColor(theme, ColorKey.notesStateCellBackground), themeColor(theme, ColorKey.cellBackground));
            assertNotEquals(themeColor(theme, ColorKey.noteGoodColor), themeColor(theme, ColorKey.noteBadColor));
            assertNotEquals(themeColor(theme, ColorKey.valueColor), themeColor(theme, ColorKey.valueBadColor));
            for (ColorKey[] pair : drawnOn)
                for (int i = 1; i < pair.length; i++)
                    assertTrue(pair[0] + " on " + pair[i], contrast(themeColor(theme, pair[0]), themeColor(theme, pair[i])) >= 3);
        }
    }

    static double contrast(int c1, int c2)
    {
        // Adding 0.05 to each luminance keeps the ratio finite on black. For example, white on
        // black gives 1.05 / 0.05 = 21.
        double l1 = Color.luminance(c1) + 0.05, l2 = Color.luminance(c2) + 0.05;
        return Math.max(l1, l2) / Math.min(l1, l2);
    }

    void padShowsWhatItTakes(int layoutMode)
    {
        start();
        NumberPadView pad = a.numberPad;
        // The screen qualifiers of each calling test choose the layout mode being checked.
        assertEquals(layoutMode, pad.layoutMode);
        RectF[] where = padButtons(pad);
        RectF bounds = new RectF(0, 0, pad.getWidth(), pad.getHeight());
        for (int b = 0; b < 14; b++)
        {
            // Each button must lie inside the pad and must not cover the centre of any earlier
            // button.
            assertTrue(b + " " + where[b], bounds.contains(inset(where[b])));
            for (int c = 0; c < b; c++)
                assertFalse(inset(where[c]).contains(where[b].centerX(), where[b].centerY()));
            // A down on a button's centre must mark it pressed. For buttons 0 to 9, the pad must
            // then draw the pressed bitmap instead of the normal one. The up releases it before
            // the next button is tried.
            touch(pad, where[b].centerX(), where[b].centerY(), MotionEvent.ACTION_DOWN);
            assertTrue("button " + b, pad.buttonStates[b]);
            if (b < 10)
            {
                Bitmap normal = (Bitmap) pad.bitmaps.get(2 * b), pressed = (Bitmap) pad.bitmaps.get(2 * b + 1);
                Rec rec = new Rec();
                pad.onDraw(rec);
                assertTrue(rec.bitmaps.stream().anyMatch(d -> d[0] == pressed));
                assertFalse(rec.bitmaps.stream().anyMatch(d -> d[0] == normal));
            }
            touch(pad, where[b].centerX(), where[b].centerY(), MotionEvent.ACTION_UP);
        }
    }

    static RectF inset(RectF r)
    {
        // Shrinking by 1 px lets buttons that share an edge, or that round to the pad's border,
        // pass the containment checks.
        return new RectF(r.left + 1, r.top + 1, r.right - 1, r.bottom - 1);
    }

    @Test
    public void padPortraitSevenByTwo()
    {
        padShowsWhatItTakes(1);
    }

    @Test
    @Config(qualifiers = "w891dp-h411dp-land-xxhdpi")
    public void padLandscapeFiveByThree()
    {
        padShowsWhatItTakes(2);
        // The right edge of the shifted last row, and the first line of the gap above it, hold no button.
        NumberPadView pad = a.numberPad;
        // One button's side is a fifth of the width. For example, with a width of 1000 the probes
        // fall at (900, h - 1) and (999, 400), and onTouchEvent must report no button at either
        // point.
        int length = pad.getWidth() / 5;
        for (float[] at : new float[][]{{pad.getWidth() - length / 2, pad.getHeight() - 1}, {pad.getWidth() - 1, 2 * length}})
            assertFalse(pad.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0], at[1], 0)));
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void padLandscapeTwoBySeven()
    {
        // A landscape mdpi tablet gives layout mode 3.
        padShowsWhatItTakes(3);
    }

    @Test
    public void leavingAndComingBackKeepsTheGame()
    {
        start();
        cell(0, 2);
        pad(4);
        cell(1, 1);
        pad(NOTES);
        pad(2);
        pad(6);
        pad(STICKY);
        pad(7);
        // Choosing Hard opens a confirmation, and the negative button declines it, so level stays
        // 0.
        assertTrue(((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_hard, 0));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The 90 s pass while the activity is running, so the timer has counted them when it is
        // paused.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(90));
        controller.pause().stop();

        // No saved bundle is passed, so everything checked below must come back from what the
        // activity persisted when it paused and stopped.
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity b = second.get();
        assertArrayEquals(MainActivity.parseBoard(PUZZLE), b.board.givens);
        assertEquals(4, b.board.cells[2]);
        assertTrue(b.gameView.getPencilMarks()[10].notes[1] && b.gameView.getPencilMarks()[10].notes[5]);
        assertEquals(new Point(1, 1), b.gameView.getSelected());
        assertTrue(b.undoState.stickyState && b.numberPad.getStickyState());
        assertEquals(7, b.numberPad.getSelectedNumber());
        assertEquals(0, b.undoState.level);
        assertEquals(1, b.undoState.progress);
        assertEquals(90, b.timer.elapsed / 1000);

        a = b;
        // Notes mode turned on just before stopping must come back on, with sticky off, in the
        // next instance.
        pad(NOTES);
        second.pause().stop();
        MainActivity c = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(c.undoState.notesState && c.gameView.notesState && c.numberPad.getNotesState());
        assertFalse(c.undoState.stickyState);
    }

    @Test
    public void recreationKeepsTheUndoOrder()
    {
        start();
        cell(0, 2);
        pad(1);
        cell(0, 3);
        pad(2);
        Bundle saved = new Bundle();
        // The Bundle is written to a Parcel and read back, as the system does, so any value that
        // does not survive marshalling fails here. The class loader is set so the app's own
        // Parcelable types can be read.
        controller.pause().saveInstanceState(saved).stop().destroy();
        Parcel parcel = Parcel.obtain();
        saved.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle restored = Bundle.CREATOR.createFromParcel(parcel);
        restored.setClassLoader(MainActivity.class.getClassLoader());
        parcel.recycle();

        a = Robolectric.buildActivity(MainActivity.class).setup(restored).get();
        // Undo must still pop the newer entry (0, 3) before (0, 2) after recreation.
        pad(UNDO);
        assertEquals(0, a.board.cells[3]);
        assertEquals(1, a.board.cells[2]);
        pad(UNDO);
        assertEquals(0, a.board.cells[2]);
        assertTrue(a.undoState.undoStack.isEmpty());
    }

    @Test
    public void boardAndPencilMarkTextRoundTrip()
    {
        // Characters that are not digits read as 0. Text of 80 characters, or null, gives an empty
        // board.
        String text = "5.3a0f07x" + PUZZLE.substring(9);
        int[] values = MainActivity.parseBoard(text);
        assertEquals("503000070" + PUZZLE.substring(9), sudoku.SudokuBoard.digits(values));
        assertArrayEquals(new int[81], MainActivity.parseBoard(PUZZLE.substring(1)));
        assertArrayEquals(new int[81], MainActivity.parseBoard(null));

        // With format 1 each board digit becomes that cell's only mark: the 5 at index 0 sets
        // notes[4], and the empty cell 2 sets none.
        CandidateCell[] marks = MainActivity.parseCandidates(1, PUZZLE);
        assertTrue(marks[0].notes[4] && marks[1].notes[2] && !marks[2].notes[0]);
        marks[2].notes[1] = true;
        marks[2].notes[4] = true;
        String serialized = MainActivity.serializePencilMarks(marks);
        // The 729 characters are 81 cells × 9 positions. Cell 2's slice holds 2 and 5 at positions
        // 1 and 4, which are its notes 1 and 4.
        assertEquals(729, serialized.length());
        assertEquals("020050000", serialized.substring(18, 27));
        // Surrounding whitespace is ignored when the text is parsed back.
        CandidateCell[] back = MainActivity.parseBoardString(" " + serialized + "\n");
        for (int i = 0; i < 81; i++)
            assertArrayEquals(marks[i].notes, back[i].notes);
        // The 324-character form uses 4 characters per cell. Cell 3's "1900" sets notes 1 and 9
        // (index 8), and "0000" sets none.
        StringBuilder four = new StringBuilder();
        for (int i = 0; i < 81; i++)
            four.append(i == 3 ? "1900" : "0000");
        assertTrue(MainActivity.parseBoardString(four.toString())[3].notes[8]);
        assertFalse(MainActivity.parseBoardString(four.toString())[4].notes[0]);
        // A length that matches no format (728 here) gives an array with no cells filled.
        assertNull(MainActivity.parseBoardString(serialized.substring(1))[0]);
    }
}
