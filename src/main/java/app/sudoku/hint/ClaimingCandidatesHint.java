/*
 * Shows and applies the claiming form of locked candidates: within one row or column, a digit
 * whose cells all fall inside a single 3x3 block is removed from that block's other cells.
 * claimingData must be assigned before any method runs. draw paints the line and block
 * backgrounds, then the block's notes with the digit struck, then the line's notes with the digit
 * highlighted. apply marks the digit as a note in each block cell that still has it, and removes
 * it from those cells that lie outside the line.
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

public final class ClaimingCandidatesHint extends HintPainter {
    public ClaimingHintData claimingData;

    public ClaimingCandidatesHint(GameView view) {
        super(view);
    }

    @Override
    public void apply() {
        /*
         * In this function, we, for each cell in the block, remove all candidates
         * which are not in that same row or column, for the digit in question.
         */

        final SudokuBoard game = view.getGame();
        final ClaimingHintData data = claimingData;
        final Box block = game.rowsIterable().boxAt(data.blockIndex);
        final CellGroup line;

        // lineType 1 selects the row of lineIndex; every other value selects the column, matching
        // the wording chosen in getExplanation.
        if (data.lineType == 1) {
            line = game.boxesIterable().rowAt(data.lineIndex);
        } else {
            line = game.columnsIterable().columnAt(data.lineIndex);
        }

        // walk the block's cells row by row
        int i = 0;
        while (i < 9) {
            // Top-left of the block: block.index 5 gives boxRow 3 and boxCol 6, so i = 4 then
            // addresses indexOf(4, 7), the block's centre cell.
            final int boxRow = block.index / 3 * 3;
            final int boxCol = block.index % 3 * 3;
            final int idx = SudokuBoard.indexOf(boxRow + i / 3, boxCol + i % 3);
            final Cell cell = new Cell(block.board, idx);
            i++;
            final CellSet cellCandidates = cell.candidates(true);

            if (cellCandidates.contains(data.digit)) {
                // The digit is marked as a note in every block cell holding it, whether inside the
                // line or not; only the cells outside the line then lose it.
                markCandidate(idx, data.digit);
                if (!line.contains(cell)) {
                    SolverTechniques.removeCandidate(idx, data.digit);
                }
            }
        }
    }

    @Override
    public void draw(Canvas canvas, final int canvassize) {
        final ClaimingHintData data = claimingData;
        if (data.lineType == 1) {
            drawRowBackground(canvas, paint, canvassize, data.lineIndex);
        } else {
            drawColumnBackground(canvas, paint, canvassize, data.lineIndex);
        }

        drawBoxBackground(canvas, paint, canvassize, data.blockIndex);

        /*
         * First, we draw the block cells with "strike" through the given
         * digit.
         */

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);

        // Highlight -1 matches no position 0 to 8, so no block cell gets the highlighted
        // background; blockCells must hold nine CellSets in the block's row-major order.
        drawBlockCandidates(canvas, paint, canvassize, data.blockIndex,
            data.blockCells, ColorKey.hintStateNoteBadColor,
            new int[] { data.digit },
            ColorKey.hintStateNoteGoodColor, true, -1);

        /*
         * Then, we draw the row/column cells with the given digit highlighted.
         */

        if (data.lineType == 1) {
            // Drawn after the block, so cells shared by block and line have their background
            // refilled and show the digit highlighted rather than struck; lineCells is indexed by
            // column here and by row in the column branch.
            drawRowCellNotes(canvas, paint, canvassize, data.lineIndex,
                data.lineCells, ColorKey.hintStateNoteHighlightColor,
                new int[] { data.digit },
                ColorKey.hintStateNoteGoodColor, false);
        } else {
            drawColumnCellNotes(canvas, paint, canvassize, data.lineIndex,
                data.lineCells, ColorKey.hintStateNoteHighlightColor,
                new int[] { data.digit },
                ColorKey.hintStateNoteGoodColor, false);
        }
    }

    @Override
    public String getTitle() {
        return "Locked Candidates";
    }

    @Override
    public String getExplanation() {
        final ClaimingHintData data = claimingData;
        final String type = (data.lineType == 1) ?
            "row" : "column";

        return "The value " + data.digit + " in the highlighted " +type+" " +
               "is locked to the cells shown within the highlighted block. " +
               "Because one of those cells must be the value " + data.digit +
               ", the " + data.digit + " may be safely excluded as a " +
               "candidate from the remaining cells in the block.";
    }
}
