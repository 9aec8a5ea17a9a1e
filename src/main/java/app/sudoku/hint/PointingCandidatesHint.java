/*
 * Shows and applies the pointing form of locked candidates: a digit whose candidates in a block
 * all lie in one row or column is removed from that line outside the block. pointingData must be
 * set first. draw paints the line and block backgrounds, then the line's notes with the digit
 * struck and the block's notes with the digit highlighted. apply marks the digit in each line cell
 * holding it and removes it from those outside the block.
 */
package app.sudoku.hint;

import app.sudoku.callbacks.ColorKey;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.norbenix.sudoku.GameView;

import sudoku.Box;
import sudoku.Cell;
import sudoku.CellGroup;
import sudoku.CellSet;
import sudoku.SudokuBoard;

public final class PointingCandidatesHint extends HintPainter {
    public PointingHintData pointingData;

    public PointingCandidatesHint(GameView view) {
        super(view);
    }

    @Override
    public void apply() {
        /*
         * In this function, we remove all candidates from the targeted row/column
         * which are not in the given block, for the given digit.
         */

        final SudokuBoard game = view.getGame();
        final PointingHintData data = pointingData;
        final Box block = game.rowsIterable().boxAt(data.blockIndex);
        final CellGroup line;

        // lineType 1 is the row of lineIndex; any other value selects its column.
        if (data.lineType == 1) {
            line = game.boxesIterable().rowAt(data.lineIndex);
        } else {
            line = game.columnsIterable().columnAt(data.lineIndex);
        }

        for (Cell cell : line) {
            CellSet cellCandidates = cell.candidates(true);
            final int idx = cell.index;

            // Line cells inside the block keep the digit, but it is still marked on them as a
            // note.
            if (cellCandidates.contains(data.digit)) {
                markCandidate(idx, data.digit);
                if (!block.contains(cell)) {
                    SolverTechniques.removeCandidate(idx, data.digit);
                }
            }
        }
    }

    @Override
    public void draw(Canvas canvas, final int canvassize) {
        final PointingHintData data = pointingData;
        if (data.lineType == 1) {
            drawRowBackground(canvas, paint, canvassize, data.lineIndex);
        } else {
            drawColumnBackground(canvas, paint, canvassize, data.lineIndex);
        }

        drawBoxBackground(canvas, paint, canvassize, data.blockIndex);

        /*
         * First, we draw the line cells with "strike" through the given digit.
         */

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);

        // The line is drawn before the block, so cells where the two meet are refilled by the
        // block pass and show the digit highlighted rather than struck. Struck digits use the bad
        // colour with strike-through on, and lineCells is indexed by column for a row and by row
        // for a column.
        if (data.lineType == 1) {
            drawRowCellNotes(canvas, paint, canvassize, data.lineIndex,
                data.lineCells, ColorKey.hintStateNoteBadColor,
                new int[] { data.digit },
                ColorKey.hintStateNoteGoodColor, true);
        } else {
            drawColumnCellNotes(canvas, paint, canvassize, data.lineIndex,
                data.lineCells, ColorKey.hintStateNoteBadColor,
                new int[] { data.digit },
                ColorKey.hintStateNoteGoodColor, true);
        }

        /*
         * Then, we draw the block cells with the given digit highlighted.
         */

        drawBlockCandidates(canvas, paint, canvassize, data.blockIndex,
            data.blockCells, ColorKey.hintStateNoteHighlightColor,
            new int[] { data.digit },
            ColorKey.hintStateNoteGoodColor, false, -1);
    }

    @Override
    public String getTitle() {
        return "Locked Candidates";
    }

    @Override
    public String getExplanation() {
        final PointingHintData data = pointingData;
        final String type = (data.lineType == 1) ?
            "row" : "column";

        return "The value "+data.digit+" in the highlighted block is " +
               "locked to the cells in the highlighted "+type+" within "+
               "that block. Because one of those cells must be the value "+
                data.digit+", the "+data.digit+" may be safely excluded "+
               "as a candidate from the remaining cells in the "+type+" "+
               "outside the block.";
    }
}
