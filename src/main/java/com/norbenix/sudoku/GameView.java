package com.norbenix.sudoku;

import app.sudoku.callbacks.CandidateCell;
import app.sudoku.callbacks.ColorKey;

import app.sudoku.lookup.ColorUtil;

import app.sudoku.hint.HintPainter;
import app.sudoku.hint.SolverTechniques;

import sudoku.CellSet;
import sudoku.SudokuBoard;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draw the Sudoku game board as a 9x9 grid of square cells.
 * <p>
 * The X axis uses <b>column</b> positions and the Y axis uses <b>row</b> positions.
 */
public class GameView extends View {

    /**
     * Handle on the game board drawn.
     */
    public SudokuBoard game;

    /**
     * The hint being displayed.
     */
    public HintPainter hint;

    /**
     * Selection position (x = column, y = row).
     */
    public Point selected = new Point(-1, -1);

    /**
     * Number of quick taps on the first cell.
     */
    public int tapCount = 0;

    /**
     * Time of last tap.
     */
    public long lastTapTime = 0;

    /**
     * Pencil mark notes for each cell.
     */
    public CandidateCell[] pencilMarks = new CandidateCell[81];

    /**
     * Reusable rectangle.
     */
    public final Rect boardRect = new Rect();

    /**
     * Used for drawing rectangles, text and images.
     */
    public final Paint paint;

    /**
     * Number of cells on one side of a block.
     */
    public final int blockSize = 3;

    /**
     * Number of cells on one side of the board.
     */
    public final int gridSize = 3 * 3;

    /**
     * A pointer to the activity.
     */
    public final MainActivity activity;

    /**
     * Whether notes mode enabled.
     */
    public boolean notesState = false;

    /**
     * How much to inset the board drawing.
     */
    public final int padding = 4;

    /**
     * Construct the game view.
     *
     * @param context Inherited context.
     * @param attrs Attribute set.
     */
    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The context may be a ContextWrapper around the activity.
        Context ctx = context;
        // Unwrap nested ContextWrappers until the hosting Activity is reached.
        while (!(ctx instanceof Activity) && ctx instanceof ContextWrapper) {
            ctx = ((ContextWrapper) ctx).getBaseContext();
        }
        // This view must be hosted by MainActivity. Any other context makes this cast throw
        // ClassCastException.
        this.activity = (MainActivity) ctx;

        /* Initialize drawing tools */
        paint = new Paint();

        ColorUtil.applyColor(context, paint, ColorKey.valueColor);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        initPencilMarks();
    }

    /**
     * Get board height in pixels, adjusted for padding.
     * @return Height of board, in pixels.
     */
    private int getBoardHeightPx() {
        // The padding is taken off the view size, so the board is drawn 4 px short of the right
        // and bottom edges.
        return getHeight() - padding;
    }

    /**
     * Get board width in pixels, adjusted for padding.
     * @return Width of board, in pixels.
     */
    private int getBoardWidthPx() {
        return getWidth() - padding;
    }

    /**
     * Initialize pencil marks for all positions.
     */
    public final void initPencilMarks() {
        // One entry per cell: 9 * 9 = 81.
        for (int i = 0; i < gridSize * gridSize; ++i) {
            pencilMarks[i] = new CandidateCell();
        }
    }

    /**
     * Get the notes for the specified cell.
     *
     * @param p Column and row of cell.
     * @return Boolean array of flags.
     */
    public final boolean[] getNotes(Point p) {
        // An x of -1 means nothing is selected. Example: column 2, row 1 gives 1 * 9 + 2 = 11.
        int index = p.x == -1 ? -1 : p.y * gridSize + p.x;

        if (index < 0 || index >= pencilMarks.length) {
            // Out-of-range or unselected cells get a fresh all-false array of 9. Writes to it are
            // not kept.
            return new boolean[gridSize];
        }

        // Returns the cell's live array, so changes made by the caller change the drawn notes.
        return pencilMarks[index].notes;
    }

    /**
     * Set the notes for the specified cell.
     *
     * @param p Column and row of cell.
     * @param notes Array of note flags.
     */
    public final void setNotes(Point p, boolean[] notes) {
        // With no selection nothing is stored and no redraw is requested.
        if (p.x == -1) {
            return;
        }

        int index = p.y * gridSize + p.x;

        if (index >= 0 && index < pencilMarks.length) {
            // Stores the given array itself, so later changes to it show up on the next draw.
            pencilMarks[index].notes = notes;
        }

        invalidate();
    }

    /**
     * Fill one cell with a color.
     *
     * @param canvas Canvas used for drawing.
     * @param cell Size of cell in pixels.
     * @param p Column and row of cell.
     * @param color Key for ColorUtil color table.
     */
    public final void fillCell(Canvas canvas, int cell, Point p, ColorKey color) {
        // A row of -1 means no selection, so nothing is filled.
        if (p.y == -1) {
            return;
        }

        // Example: column 2, row 1 with 40 px cells gives left 80, top 40, right 120, bottom 80.
        boardRect.top = p.y * cell;
        boardRect.left = p.x * cell;
        boardRect.bottom = boardRect.top + cell;
        boardRect.right = boardRect.left + cell;

        paint.setStyle(Paint.Style.FILL);

        // A null key means the normal selection highlight.
        if (color != null) {
            ColorUtil.applyColor(getContext(), paint, color);
        } else {
            ColorUtil.applyColor(getContext(), paint, ColorKey.cellHighlight);
        }

        canvas.drawRect(boardRect, paint);
    }

    /**
     * Retrieves the game object used to paint the game board.
     *
     * @return Board drawn objects.
     */
    public SudokuBoard getGame() {
        return game;
    }

    /**
     * Return hint painter.
     *
     * @return Hint candidate list and flags object.
     */
    public HintPainter getHint() {
        return hint;
    }

    /**
     * Retrieves the list of advanced candidate lists and flags.
     *
     * @return Pencil mark candidate lists and flags.
     */
    public CandidateCell[] getPencilMarks() {
        return pencilMarks;
    }

    /**
     * Retrieves the current cell selection.
     *
     * @return The selected cell's column (x) and row (y).
     */
    public Point getSelected() {
        return selected;
    }

    /**
     * Draws the game board, the selected cell, pencil marks, the hint,
     * the values and any invalid values.
     *
     * @param canvas The canvas on which to paint.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        int gameIndex;

        // Calculate cell size in pixels
        int cell = getBoardWidthPx() / gridSize;
        // Width and height share the width-based size, so cells are square. Example: a 364 px view
        // less 4 px padding gives 360 / 9 = 40.
        int cellWidthPx = cell;
        int cellHeightPx = cell;

        // Background rectangle that will be filled with colors
        boardRect.set(0, 0, getBoardWidthPx(), getBoardHeightPx());

        // Background color for Notes screen
        if (notesState) {
            ColorUtil.applyColor(getContext(), paint, ColorKey.notesStateCellBackground);
        } else {
            ColorUtil.applyColor(getContext(), paint, ColorKey.cellBackground);
        }

        paint.setStyle(Paint.Style.FILL);
        // Layers are painted in order: background, selection, given shading, notes, hint, digits,
        // errors, grid. Each layer covers the ones before it.
        canvas.drawRect(boardRect, paint);

        // Color selected cell
        if (notesState) {
            // In notes mode the selected cell shows the plain background against the notes-mode
            // board.
            fillCell(canvas, cell, selected, ColorKey.cellBackground);
        } else {
            fillCell(canvas, cell, selected, null);
        }

        paint.setStyle(Paint.Style.FILL);

        // Display given number backgrounds
        //
        SudokuBoard boardData = game;

        if (boardData != null) {
            int[] board = boardData.givens;

            for (int row = 0; row < gridSize; row++) {
                for (int col = 0; col < gridSize; col++) {
                    gameIndex = row * gridSize + col;
                    // A non-zero given marks a fixed cell, which gets its own background.
                    int nGiven = board[gameIndex];

                    if (nGiven != 0) {
                        boardRect.top = row * cellHeightPx;
                        boardRect.left = col * cellWidthPx;
                        boardRect.bottom = boardRect.top + cellHeightPx;
                        boardRect.right = boardRect.left + cellWidthPx;

                        if (notesState) {
                            ColorUtil.applyColor(getContext(), paint, ColorKey.notesStateGivenBackground);
                        } else {
                            ColorUtil.applyColor(getContext(), paint, ColorKey.givenBackground);
                        }

                        canvas.drawRect(boardRect, paint);
                    }
                }
            }
        }

        // Display pencil marks of each empty cell
        // Paint in shape of a mini Sudoku board
        if (game != null) {
            ColorUtil.applyColor(getContext(), paint, ColorKey.noteGoodColor);

            cell = getBoardWidthPx() / gridSize;

            int digitsSide = 3;
            int cellSide = cell;
            // Notes sit in a 3x3 mini grid inside the cell. Example: 40 px cells give 13 px slots
            // and 13 px text.
            int digitSide = cellSide / digitsSide;
            paint.setTextSize(digitSide);

            for (int row = 0; row < gridSize; row++) {
                for (int col = 0; col < gridSize; col++) {
                    gameIndex = row * gridSize + col;
                    int nValue = game.valueAt(row, col);

                    // Only empty cells show pencil marks
                    //
                    if (nValue == 0) {

                        for (int noteCol = 0; noteCol < pencilMarks[gameIndex].notes.length; noteCol++) {
                            // Slot index 0 holds digit 1, so digits run 1 to 9.
                            int noteValue = pencilMarks[gameIndex].notes[noteCol] ? noteCol + 1 : 0;
                            String per = String.valueOf(noteValue);
                            // boardRect is reused for text bounds from here on, so it no longer
                            // holds the background rectangle.
                            paint.getTextBounds(per, 0, 1, boardRect);
                            if (noteValue != 0) {
                                // Example: digit 5 goes to slot column 1, row 1. Digit 7 goes to
                                // column 0, row 2.
                                int digitCol = (noteValue - 1) % digitsSide;
                                int digitRow = (noteValue - 1) / digitsSide;

                                // The 6 px nudge moves the digit right, away from the slot's left
                                // edge.
                                int xPos = (col * cellSide) + (digitCol * digitSide) + 6;

                                // Slightly above the bottom of the digit slot
                                int yPos = (row * cellSide) + (digitRow * digitSide)
                                        + digitSide - 2;

                                paint.setStyle(Paint.Style.FILL);

                                // A note found in the solver's entry for this cell is struck
                                // through. This takes precedence over the valid/invalid colouring.
                                boolean isStrikethrough = ((CellSet) SolverTechniques.candidateMasks.get(gameIndex)).contains(noteValue);

                                if (isStrikethrough) {

                                    // Point.equals takes x then y, so the column comes first.
                                    if (selected.equals(col, row) && !notesState) {
                                        ColorUtil.applyColor(getContext(), paint, ColorKey.noteStrikethroughHighlightColor);
                                    } else {
                                        ColorUtil.applyColor(getContext(), paint, ColorKey.noteStrikethroughColor);
                                    }
                                    paint.setStrikeThruText(true);

                                } else if (game.isValid(row, col, noteValue)) {

                                    if (selected.equals(col, row) && !notesState) {
                                        ColorUtil.applyColor(getContext(), paint, ColorKey.noteGoodHighlightColor);
                                    } else {
                                        ColorUtil.applyColor(getContext(), paint, ColorKey.noteGoodColor);
                                    }

                                } else {

                                    if (selected.equals(col, row) && !notesState) {
                                        ColorUtil.applyColor(getContext(), paint, ColorKey.noteBadHighlightColor);
                                    } else {
                                        ColorUtil.applyColor(getContext(), paint, ColorKey.noteBadColor);
                                    }
                                }

                                canvas.drawText(per, xPos, yPos, paint);
                                // Reset the strike-through so later text is drawn plainly.
                                paint.setStrikeThruText(false);
                            }
                        }
                    }
                }
            }
        }

        // Make current hint more prominent
        //
        if (hint != null) {
            // The hint is drawn after the notes but before the digits, so values stay readable on
            // top of it.
            hint.draw(canvas, getBoardWidthPx());
        }

        // Text numbers, inset within board rectangle
        ColorUtil.applyColor(getContext(), paint, ColorKey.valueColor);
        // Digits are three quarters of the cell. Example: 40 px cells give 30 px text.
        paint.setTextSize((cellWidthPx * 3) / 4f);
        paint.setStrokeWidth(1f);

        // Display given numbers
        //
        if (game != null) {
            int[] board = game.givens;

            for (int row = 0; row < gridSize; row++) {
                for (int col = 0; col < gridSize; col++) {
                    gameIndex = row * gridSize + col;
                    int nGiven = board[gameIndex];
                    if (nGiven != 0) {
                        String per = String.valueOf(nGiven);
                        paint.getTextBounds(per, 0, 1, boardRect);
                        // Centres the glyph bounds in the cell. Example: 40 px cell, 22 px tall,
                        // 16 px wide glyph in row 0 gives baseline 40 - 9 = 31 and x = 12.
                        int yPos = (int) (cellHeightPx * row + cellHeightPx -
                                (cellHeightPx - boardRect.height()) / 2);
                        int xPos =  (int) (cellWidthPx * col +
                                (cellWidthPx - boardRect.width()) / 2);
                        canvas.drawText(per, xPos, yPos, paint);
                    }
                }
            }
        }

        // Outline thickness
        paint.setStrokeWidth(1f);
        paint.setStyle(Paint.Style.FILL);

        // Display any non-given values
        //
        if (game != null) {
            int[] board = game.givens;

            for (int row = 0; row < gridSize; row++) {
                for (int col = 0; col < gridSize; col++) {
                    gameIndex = row * gridSize + col;
                    int nGiven = board[gameIndex];
                    // Only player-entered values are drawn here. Givens were drawn above in the
                    // value colour in both modes.
                    if (nGiven == 0) {
                        int nValue = game.valueAt(row, col);
                        if (nValue != 0) {
                            String per = String.valueOf(nValue);

                            paint.setStyle(Paint.Style.FILL);
                            paint.getTextBounds(per, 0, 1, boardRect);

                            if (notesState) {
                                ColorUtil.applyColor(getContext(), paint, ColorKey.notesStateValueColor);
                            } else {
                                ColorUtil.applyColor(getContext(), paint, ColorKey.valueColor);
                            }

                            int yPos = (int) (cellHeightPx * row + cellHeightPx -
                                    (cellHeightPx - boardRect.height()) / 2);
                            int xPos =  (int) ((cellWidthPx * col) +
                                    (cellWidthPx - boardRect.width()) / 2);
                            canvas.drawText(per, xPos, yPos, paint);
                        }
                    }
                }
            }
        }

        // Re-display all errors.
        paint.setStrokeWidth(1f);
        int _x, _y;

        if (game != null) {
            for (int row = 0; row < gridSize; row++) {
                for (int col = 0; col < gridSize; col++) {
                    // For each filled cell, invalid values in its row, column and block are
                    // redrawn in the error colour over the earlier digit. A value with several
                    // filled peers is drawn several times with the same result.
                    if (game.valueAt(row, col) != 0) {
                        ColorUtil.applyColor(getContext(), paint, ColorKey.valueBadColor);

                        // Calculate cell size in pixels
                        cell = getBoardWidthPx() / gridSize;

                        // Paint any invalid player values
                        // Invalid values in the row
                        for (int nIndex = 0; nIndex < gridSize; nIndex++) {
                            int nValue = game.valueAt(row, nIndex);
                            if (nValue != 0 && game.isValid(row, nIndex, nValue) == false) {
                                String per = String.valueOf(nValue);
                                paint.getTextBounds(per, 0, 1, boardRect);
                                _y = (int) (row * cell + cell -
                                        (cell - boardRect.height()) / 2);
                                _x = (int) ((nIndex * cell) +
                                        (cell - boardRect.width()) / 2);
                                canvas.drawText(per, _x, _y, paint);
                            }
                        }

                        // Invalid values in the column
                        for (int nIndex = 0; nIndex < gridSize; nIndex++) {
                            int nValue = game.valueAt(nIndex, col);
                            if (nValue != 0 && game.isValid(nIndex, col, nValue) == false) {
                                String per = String.valueOf(nValue);
                                paint.getTextBounds(per, 0, 1, boardRect);
                                _y = (int) (nIndex * cell + cell -
                                        (cell - boardRect.height()) / 2);
                                _x = (int) ((col * cell) +
                                        (cell - boardRect.width()) / 2);
                                canvas.drawText(per, _x, _y, paint);
                            }
                        }

                        // Invalid values in the 3x3 block
                        int rowOfBlock = row - row % blockSize;
                        int colOfBlock = col - col % blockSize;
                        for (int nTrav1 = rowOfBlock; nTrav1 < rowOfBlock + blockSize; nTrav1++) {
                            for (int nTrav2 = colOfBlock; nTrav2 < colOfBlock + blockSize; nTrav2++) {
                                int nValue = game.valueAt(nTrav1, nTrav2);
                                if (nValue != 0 &&
                                        game.isValid(nTrav1, nTrav2, nValue) == false) {
                                    String per = String.valueOf(nValue);
                                    paint.getTextBounds(per, 0, 1, boardRect);
                                    _y = (int) (cell * nTrav1 + cell -
                                            (cell - boardRect.height()) / 2);
                                    _x = (int) ((nTrav2 * cell) +
                                            (cell - boardRect.width()) / 2);
                                    canvas.drawText(per, _x, _y, paint);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Paint the grid's lines on top
        ColorUtil.applyColor(getContext(), paint, ColorKey.gridColor);

        for (int nTrav = 0; nTrav <= gridSize; nTrav++) {
            int line = nTrav % blockSize == 0 ? 6 : 2;
            paint.setStrokeWidth(line);
            int newline = line / 2 + nTrav * cellHeightPx;
            canvas.drawLine(newline, 0, newline, (float) getBoardWidthPx(), paint);
            canvas.drawLine(0, newline, (float) getBoardWidthPx(), newline, paint);
        }

        super.onDraw(canvas);
    }

    /** {@inheritDoc} */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sidePx = (int) Math.min(MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec));

        // Adjust for lost pixels if screen is not evenly divisible by gridSize
        sidePx -= sidePx % gridSize;

        // Square, using the smaller side trimmed to a multiple of 9. Example: 365 gives 365 - 5 =
        // 360.
        setMeasuredDimension(sidePx, sidePx);
    }

    /**
     * Determines the cell that was touched and highlights it.
     *
     * {@inheritDoc}
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // X axis is always columns and Y axis is always rows
        int w = getBoardWidthPx();
        int h = getBoardHeightPx();
        // Integer cell sizes. Touches past the last row or column give 9 or more and are ignored
        // below.
        int row = (int) (event.getY() / (h / gridSize));
        int col = (int) (event.getX() / (w / gridSize));

        if (row < gridSize && col < gridSize) {
            int index = row * gridSize + col;

            // setGame must have been called before touches arrive, since givens is read here.
            if (index >= 0 && index < game.givens.length) {
                /* Prevent us from selecting a given cell in normal view */
                if ((notesState == false && game.givens[index] == 0) ||
                        (notesState == true && game.cells[index] == 0)) {
                    selected.x = col;
                    selected.y = row;

                    invalidate();

                    activity.dismissHint();

                    // With a digit chosen on the number pad (0 or more), tapping a cell applies it
                    // at once.
                    if (activity.undoState.stickyState) {
                        int digit = activity.numberPad.getSelectedNumber();

                        if (digit >= 0) {
                            if (activity.undoState.notesState) {
                                activity.setPencilMark(activity.gameView.getSelected(), digit);
                            } else {
                                activity.enterNumber(digit);
                            }
                        }
                    }
                }
            }

            /* Count taps on the upper left cell */
            if (index == 0) {
            /* A pause of more than 2 seconds starts a new sequence */
                long tapTime = SystemClock.elapsedRealtime();
                // elapsedRealtime is monotonic, so wall-clock changes do not break the 2000 ms
                // window.
                if (tapTime - lastTapTime > 2000) {
                    tapCount = 0;
                }

                lastTapTime = tapTime;

                // Compares the count before incrementing, so the fifth tap in a sequence wraps the
                // count back to 0.
                if (tapCount++ >= 4) {
                    tapCount = 0;
                }
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * Sets the game which this paints.
     *
     * @param data The game
     */
    public void setGame(SudokuBoard data) {
        this.game = data;
    }

    /**
     * Set the hint to display and select its cell.
     *
     * @param hintData Nth hint candidate list and flags object.
     */
    public void setHint(HintPainter hintData) {
        hint = hintData;

        if (hint != null) {
            // The selection moves to the hint's cell.
            setSelected(hint.getCellIndex());
        }

        // Redraws even when the hint is null, so clearing the hint removes it from the board.
        invalidate();
    }

    /**
     * Set whether the game is in notes mode or normal mode.
     *
     * @param state True for notes mode.
     */
    public void setNotesState(boolean state) {
        notesState = state;

        invalidate();
    }

    /**
     * Sets a list of advanced candidate lists and flags
     */
    public void setPencilMarks(CandidateCell[] list) {
        // onDraw indexes 0 to 80, so the list must hold 81 non-null cells.
        this.pencilMarks = list;
    }

    /**
     * Sets the current cell selection from a cell index.
     *
     * @param index Position of cell (from 0 to 80)
     */
    public void setSelected(int index) {
        // Index 40 maps to column 4, row 4. Index 80 maps to column 8, row 8.
        // Column and row of the cell
        setSelected(new Point(index % 9, index / 9));
    }

    /**
     * Sets the current cell selection. Accepts a point with x being the column
     * and y being the row.
     *
     * @param p The selected point
     */
    public void setSelected(Point p) {
        // Stores the given Point itself. Touch handling later changes its x and y in place.
        this.selected = p;
    }
}
