/*
 * Base for hint painters that draw a solving hint over the board and can write its result into the
 * game through apply. Subclasses supply title, explanation, draw and apply. The helpers here turn
 * a board index 0 to 80 into column index % 9 and row index / 9, with cells canvassize / 9 pixels
 * wide. Background helpers fill a row, column, box or single cell and repaint given cells on top.
 * Candidate helpers walk a house and pass each position's CellSet to drawCellCandidates. All
 * painters share one static Paint and Rect, so helpers set the colour they need before drawing.
 */
package app.sudoku.hint;

import app.sudoku.callbacks.ColorKey;
import app.sudoku.lookup.ColorUtil;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import com.norbenix.sudoku.GameView;

import java.util.ArrayList;
import java.util.List;

import sudoku.BoardHolder;
import sudoku.Box;
import sudoku.Cell;
import sudoku.CellGroup;
import sudoku.CellSet;
import sudoku.SudokuBoard;

/**
 * A utility class used to paint different hint states.
 */
public abstract class HintPainter {
    /**
     * Returns the title of the painter.
     * @return hint painter title
     */
    public abstract String getTitle();

    /**
     * Returns an explanation of the hint, specific to the instance being painted.
     * @return hint painter explanation
     */
    public abstract String getExplanation();

    /**
     * For hints which refer to a single cell, returns the index of said cell.
     * @return cell index, or -1 if no cell
     */
    public int getCellIndex() {
        // Default for hints that are not tied to one cell.
        return -1;
    }

    /**
     * Draws the hint painter to the canvas.
     * @param canvas canvas to draw to
     * @param size board size in pixels
     */
    public abstract void draw(Canvas canvas, int size);

    /**
     * Applies the hint painter to the game state.
     */
    public abstract void apply();

    /**
     * Source of the board, the notes and the drawing context used by every helper.
     */
    public final GameView view;

    /**
     * Shared by every painter and helper, so its colour, style, stroke and strike-through state
     * carry over between calls; drawGivenCells, which sets only the colour, depends on the FILL
     * style left by the background helper that calls it.
     */
    public static final Paint paint = new Paint();
    /**
     * Scratch rectangle reused by all background drawing; each use rewrites all four edges.
     */
    public static final Rect rect = new Rect();

    static {
        paint.setAntiAlias(true);
    }

    public HintPainter(GameView view) {
        super();
        this.view = view;
    }

    /**
     * Linear scan returning true on the first match; an empty array gives false, and a null array
     * throws NullPointerException.
     */
    public static boolean contains(int[] array, int elem) {
        for ( int i = 0; i < array.length; ++i ) {
            if ( array[ i ] == elem ) {
                return true;
            }
        }

        return false;
    }

    /**
     * Pen width in pixels, set by the background helpers and by subclasses before candidate
     * drawing.
     */
    public static final int strokeWidth = 10;

    /**
     * Adds value as a pencil note on the view for a board index: index 23 gives column 5, row 2,
     * and value 7 sets notes[6].
     */
    public final void markCandidate(int index, int value) {
        final int cellx = index % 9;
        final int celly = index / 9;
        final Point cell = new Point(cellx, celly);

        final boolean notes[] = view.getNotes(cell);
        // Values outside 1 to 9 leave the array unchanged, yet it is still written back with
        // setNotes.
        if ((value > 0) && (value <= 9)) {
            notes[ value - 1 ] = true;
        }
        view.setNotes(cell, notes);
    }

    /**
     * Fills one cell square. With canvassize 900 each cell is 100 pixels, so index 23 covers left
     * 500, top 200 to right 600, bottom 300; integer division leaves any remainder pixels at the
     * right and bottom undrawn.
     */
    public final void drawCellBackground(Canvas canvas, Paint paint, final int canvassize,
                final int index) {
        final int size = canvassize / 9;

        final int celly = index / 9;
        final int cellx = index % 9;

        rect.top = celly * size;
        rect.left = cellx * size;
        rect.bottom = rect.top + size;
        rect.right = rect.left + size;

        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);

        ColorUtil.applyColor(view.getContext(), paint,
            ColorKey.hintStateCellBackground);

        paint.setStyle(Paint.Style.FILL);

        canvas.drawRect(rect, paint);
    }

    /**
     * Draws one unsolved cell: an optional background, then each candidate digit from
     * candidates.bits as small text in a 3x3 grid inside the cell. Digits listed in strike use
     * strikeColor and the rest use noteColor.
     */
    public final void drawCellCandidates(final Canvas canvas, final Paint paint,
                final int canvassize, final int index, final CellSet candidates,
                final ColorKey strikeColor, final int[] strike, final ColorKey noteColor,
                final boolean strikethrough, final boolean highlight) {
        final SudokuBoard game = view.getGame();
        final int[] cells = game.cells;
        final int[] givens = game.givens;
        final int size = canvassize / 9;
        final int noteSize = size / 3;

        if (cells[ index ] != 0) {
            // we are done, we already have the value
            return;
        }

        paint.setTextSize(noteSize);

        final int celly = index / 9;
        final int cellx = index % 9;

        if (givens[ index ] == 0) {
            // only non-given cells get a background here

            rect.top = celly * size;
            rect.left = cellx * size;
            rect.bottom = rect.top + size;
            rect.right = rect.left + size;

            paint.setStyle(Paint.Style.FILL);

            // highlight picks the highlight colour instead of the plain cell background.
            if (highlight) {
                ColorUtil.applyColor(view.getContext(), paint,
                    ColorKey.hintStateCellHighlight);
            } else {
                ColorUtil.applyColor(view.getContext(), paint,
                    ColorKey.hintStateCellBackground);
            }

            canvas.drawRect(rect, paint);
        }

        // Text is filled and stroked with a 1-pixel pen, overriding any STROKE style or width the
        // caller set.
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        if (candidates != null) {
            for (int i = 0; i < candidates.bits.length; ++i) {
                if (!candidates.bits[ i ]) {
                    continue;
                }

                final String value = String.valueOf(i);

                if (i != 0) {
                    // all values but "0" have a position known
                    // by the function (0 is a spare position)
                    int offsetx = (i - 1) % 3;
                    // Digit i sits in column (i-1)%3 and row (i-1)/3 of the note grid: 5 lands in
                    // the centre, 7 in the bottom-left.
                    int offsety = (i - 1) / 3;

                    // x is inset 6 pixels from the sub-cell's left edge, and y is the text
                    // baseline 2 pixels above its bottom: with size 100 and noteSize 33, digit 7
                    // in cell (5, 2) draws at x 506, y 297.
                    final int x = (cellx * size) + (noteSize * offsetx) + 6;
                    final int y = (celly * size) + (noteSize * offsety) +
                                noteSize - 2;

                    // Strike-through only happens when strikethrough is true. Otherwise struck
                    // digits just change colour.
                    if ((strike != null) && contains(strike, i)) {
                        paint.setStrikeThruText(strikethrough);
                        ColorUtil.applyColor(view.getContext(), paint, strikeColor);
                    } else {
                        ColorUtil.applyColor(view.getContext(), paint, noteColor);
                    }
                    canvas.drawText(value, x, y, paint);
                    // Reset after every digit so strike-through set for one struck digit does not
                    // carry over to the next text or to other painters sharing paint.
                    paint.setStrikeThruText(false);
                }
            }
        }
    }

    public final void drawColumnBackground(Canvas canvas, Paint paint, final int canvassize,
                final int column) {
        final int size = canvassize / 9;
        rect.top = 0;
        rect.left = column * size;
        rect.bottom = canvassize;
        rect.right = rect.left + size;

        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);

        ColorUtil.applyColor(view.getContext(), paint,
            ColorKey.hintStateCellBackground);

        paint.setStyle(Paint.Style.FILL);

        canvas.drawRect(rect, paint);

        // The column's given cells are repainted over the strip in the given-background colour so
        // they stay distinct from the rest.
        final CellGroup group = view.getGame().columnsIterable().columnAt(column);

        this.drawGivenCells(canvas, paint, canvassize, group);
    }

    /**
     * Paints each cell of group whose givens entry is above zero in the given-background colour;
     * the colour is set once for all of them, and cells without a given are left untouched.
     */
    public final void drawGivenCells(Canvas canvas, Paint paint, final int canvassize,
                                final CellGroup group) {
        final int size = canvassize / 9;
        final SudokuBoard game = view.getGame();
        final int[] givens = game.givens;

        ColorUtil.applyColor(view.getContext(), paint,
            ColorKey.hintStateGivenBackground);

        for (final Cell cell : group) {
            final int idx = cell.index;

            if (givens[ idx ] > 0) {
                final int row = idx / 9;
                final int col = idx % 9;

                rect.top = row * size;
                rect.left = col * size;
                rect.bottom = rect.top + size;
                rect.right = rect.left + size;

                canvas.drawRect(rect, paint);
            }
        }
    }

    /**
     * Row counterpart of drawColumnBackground: the strip spans the full canvas width, and the
     * row's given cells from boxesIterable().rowAt(row) are then repainted.
     */
    public final void drawRowBackground(Canvas canvas, Paint paint, final int canvassize,
                final int row) {
        final int size = canvassize / 9;
        rect.top = row * size;
        rect.left = 0;
        rect.bottom = rect.top + size;
        rect.right = canvassize;

        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);

        ColorUtil.applyColor(view.getContext(), paint,
            ColorKey.hintStateCellBackground);

        paint.setStyle(Paint.Style.FILL);

        canvas.drawRect(rect, paint);

        final CellGroup groupRow = view.getGame().boxesIterable().rowAt(row);

        drawGivenCells(canvas, paint, canvassize, groupRow);
    }

    public final void drawBoxBackground(Canvas canvas, Paint paint, final int canvassize,
                final int index) {
        final int size = (canvassize / 9);

        // row and col are already multiples of 3, so subtracting row % 3 and col % 3 changes
        // nothing: index 5 gives row 3, col 6, and a square starting at (6*size, 3*size), three
        // cells wide.
        final int row = ((index / 3) * 3);
        final int col = ((index % 3) * 3);

        rect.top = (row - (row % 3)) * size;
        rect.left = (col - (col % 3)) * size;
        rect.bottom = rect.top + (3 * size);
        rect.right = rect.left + (3 * size);

        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);

        ColorUtil.applyColor(view.getContext(), paint,
            ColorKey.hintStateCellBackground);

        paint.setStyle(Paint.Style.FILL);

        canvas.drawRect(rect, paint);

        final BoardHolder boxes = view.getGame().rowsIterable();
        final Box box = boxes.boxAt(index);

        drawGivenCells(canvas, paint, canvassize, box);
    }

    /**
     * Walks the box's nine cells row by row, pairing the i-th cell with cells.get(i), so cells
     * needs at least nine CellSets. highlight is a list position 0 to 8, not a board index, and
     * any other value highlights nothing. Index 4 covers rows 3 to 5 and columns 3 to 5, so
     * position 0 is board index 30.
     */
    public final void drawBlockCandidates(Canvas canvas, Paint paint, final int canvassize,
                final int index, final List cells, final ColorKey strikeColor,
                final int[] strike, final ColorKey noteColor, final boolean strikethrough,
                final int highlight) {
        final int row = index / 3;
        final int col = index % 3;

        int i = 0;
        for (int y = (row * 3); y < ((row * 3) + 3); ++y) {
            for (int x = (col * 3); x < ((col * 3) + 3); ++x) {
                int idx = (y * 9) + x;

                final CellSet cs = (CellSet) cells.get(i);

                drawCellCandidates(canvas, paint, canvassize, idx,
                        cs, strikeColor, strike, noteColor, strikethrough,
                        (i == highlight));

                i++;
            }
        }
    }

    /**
     * positive holds board indices, compared with each cell's idx. In those cells the negative
     * digits are drawn in the highlight colour without strike; in every other cell of the box they
     * are struck in the bad colour.
     */
    public final void drawBlockNoteHints(Canvas canvas, Paint paint, final int canvassize,
                final int index, final List cells, final int[] positive, final int[] negative) {
        final int row = index / 3;
        final int col = index % 3;

        int i = 0;
        for (int y = (row * 3); y < ((row * 3) + 3); ++y) {
            for (int x = (col * 3); x < ((col * 3) + 3); ++x) {
                int idx = SudokuBoard.indexOf(y, x);

                final CellSet cs = (CellSet) cells.get(i);
                final boolean isPositive = contains(positive, idx);

                if (isPositive) {
                    drawCellCandidates(canvas, paint, canvassize, idx, cs,
                            ColorKey.hintStateNoteHighlightColor, negative,
                            ColorKey.hintStateNoteGoodColor, false, false);
                } else {
                    drawCellCandidates(canvas, paint, canvassize, idx, cs,
                            ColorKey.hintStateNoteBadColor, negative,
                            ColorKey.hintStateNoteGoodColor, true, false);
                }

                i++;
            }
        }
    }

    /**
     * Like drawBlockNoteHints, but positive cells also get the highlighted background, and other
     * cells draw every digit in the good colour because strike is null there.
     */
    public final void drawBlockNoteHighlights(Canvas canvas, Paint paint, final int canvassize,
                final int index, final ArrayList cells, final int[] positive, final int[] negative) {
        final int row = index / 3;
        final int col = index % 3;

        int i = 0;
        for (int y = (row * 3); y < ((row * 3) + 3); ++y) {
            for (int x = (col * 3); x < ((col * 3) + 3); ++x) {
                int idx = SudokuBoard.indexOf(y, x);

                final CellSet cs = (CellSet) cells.get(i);
                final boolean isPositive = contains(positive, idx);

                if (isPositive) {
                    drawCellCandidates(canvas, paint, canvassize, idx, cs,
                            ColorKey.hintStateNoteHighlightColor, negative,
                            ColorKey.hintStateNoteGoodColor, false, true);
                } else {
                    drawCellCandidates(canvas, paint, canvassize, idx, cs,
                            ColorKey.hintStateNoteHighlightColor, null,
                            ColorKey.hintStateNoteGoodColor, false, false);
                }

                i++;
            }
        }
    }

    /**
     * cells is indexed by column, 0 to 8, and no cell is drawn highlighted.
     */
    public final void drawRowCellNotes(Canvas canvas, Paint paint, final int canvassize,
                final int row, final List cells, final ColorKey strikeColor,
                final int[] strike, final ColorKey noteColor, final boolean strikethrough) {
        for (int x = 0; x < 9; ++x) {
            int idx = (row * 9) + x;

            final CellSet cs = (CellSet) cells.get(x);

            drawCellCandidates(canvas, paint, canvassize, idx, cs, strikeColor,
                    strike, noteColor, strikethrough, false);
        }
    }

    /**
     * Row counterpart of drawBlockNoteHints, with cells indexed by column; positive again holds
     * board indices.
     */
    public final void drawRowNoteHints(Canvas canvas, Paint paint, final int canvassize,
                final int row, final List cells, final int[] positive, final int[] negative) {
        for (int x = 0; x < 9; ++x) {
            int idx = SudokuBoard.indexOf(row, x);

            final CellSet cs = (CellSet) cells.get(x);
            final boolean isPositive = contains(positive, idx);

            if (isPositive) {
                drawCellCandidates(canvas, paint, canvassize, idx, cs,
                    ColorKey.hintStateNoteHighlightColor, negative,
                    ColorKey.hintStateNoteGoodColor, false, false);
            } else {
                drawCellCandidates(canvas, paint, canvassize, idx, cs,
                    ColorKey.hintStateNoteBadColor, negative,
                    ColorKey.hintStateNoteGoodColor, true, false);
            }
        }
    }

    /**
     * Row counterpart of drawBlockNoteHighlights, with cells indexed by column.
     */
    public final void drawRowNoteHighlights(Canvas canvas, Paint paint, final int canvassize,
                final int row, final ArrayList cells, final int[] positive, final int[] negative) {

        for (int x = 0; x < 9; ++x) {
            int idx = SudokuBoard.indexOf(row, x);

            final CellSet cs = (CellSet) cells.get(x);
            final boolean isPositive = contains(positive, idx);

            if (isPositive) {
                drawCellCandidates(canvas, paint, canvassize, idx, cs,
                    ColorKey.hintStateNoteHighlightColor, negative,
                    ColorKey.hintStateNoteGoodColor, false, true);
            } else {
                drawCellCandidates(canvas, paint, canvassize, idx, cs,
                    ColorKey.hintStateNoteHighlightColor, null,
                    ColorKey.hintStateNoteGoodColor, false, false);
            }
        }
    }

    /**
     * cells is indexed by row, 0 to 8, for the fixed column.
     */
    public final void drawColumnCellNotes(Canvas canvas, Paint paint, final int canvassize,
                final int column, final List cells, final ColorKey strikeColor,
                final int[] strike, final ColorKey noteColor, final boolean strikethrough) {
        for (int y = 0; y < 9; ++y) {
            int idx = (y * 9) + column;

            final CellSet cs = (CellSet) cells.get(y);

            drawCellCandidates(canvas, paint, canvassize, idx, cs, strikeColor,
                    strike, noteColor, strikethrough, false);
        }
    }

    /**
     * Column counterpart of drawBlockNoteHints, with cells indexed by row.
     */
    public final void drawColumnNoteHints(Canvas canvas, Paint paint, final int canvassize,
                final int column, final List cells, final int[] positive, final int[] negative) {
        for (int y = 0; y < 9; ++y) {
            int idx = SudokuBoard.indexOf(y, column);

            final CellSet cs = (CellSet) cells.get(y);
            final boolean isPositive = contains(positive, idx);

            if (isPositive) {
                drawCellCandidates(canvas, paint, canvassize, idx, cs,
                    ColorKey.hintStateNoteHighlightColor, negative,
                    ColorKey.hintStateNoteGoodColor, false, false);
            } else {
                drawCellCandidates(canvas, paint, canvassize, idx, cs,
                    ColorKey.hintStateNoteBadColor, negative,
                    ColorKey.hintStateNoteGoodColor, true, false);
            }
        }
    }

    /**
     * Column counterpart of drawBlockNoteHighlights, with cells indexed by row.
     */
    public final void drawColumnNoteHighlights(Canvas canvas, Paint paint, final int canvassize,
                final int column, final ArrayList cells, final int[] positive, final int[] negative) {
        for (int y = 0; y < 9; ++y) {
            int idx = SudokuBoard.indexOf(y, column);

            final CellSet cs = (CellSet) cells.get(y);
            final boolean isPositive = contains(positive, idx);

            if (isPositive) {
                drawCellCandidates(canvas, paint, canvassize, idx, cs,
                    ColorKey.hintStateNoteHighlightColor, negative,
                    ColorKey.hintStateNoteGoodColor, false, true);
            } else {
                drawCellCandidates(canvas, paint, canvassize, idx, cs,
                    ColorKey.hintStateNoteHighlightColor, null,
                    ColorKey.hintStateNoteGoodColor, false, false);
            }
        }
    }
}
