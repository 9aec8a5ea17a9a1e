/*
 * Shows and applies a naked pair: two cells of one row, column or box whose candidates are the
 * same two digits, which are then removed from the rest of that house. pairData must be set first,
 * and both apply and draw find the house from the first pair cell and data.type. draw paints the
 * house background and its notes, with the pair digits highlighted in the pair cells and struck
 * elsewhere. apply marks those digits and removes them outside the pair.
 */
package app.sudoku.hint;

import android.graphics.Canvas;

import com.norbenix.sudoku.GameView;

import sudoku.Cell;
import sudoku.CellGroup;
import sudoku.CellSet;
import sudoku.SudokuBoard;
import images.HintText;

public final class NakedPairsHint extends HintPainter {
    public NakedPairData pairData;

    public NakedPairsHint(GameView view) {
        super(view);
    }

    @Override
    public void apply() {
        final SudokuBoard game = view.getGame();
        final NakedPairData data = pairData;
        final int[] pairCells = data.cells;
        final int[] pairValues = data.values;

        final CellGroup line;
        // type 1 is a row, 2 a column and any other value a box; pair cell 23 gives row 2 or
        // column 5.
        if (data.type == 1) {
            final int idx = pairCells[ 0 ];
            final int row = idx / 9;
            line = game.boxesIterable().rowAt(row);
        } else if (data.type == 2) {
            final int idx = pairCells[ 0 ];
            final int col = idx % 9;
            line = game.columnsIterable().columnAt(col);
        } else {
            final int idx = pairCells[ 0 ];
            final int box = SudokuBoard.boxOf(idx);
            line = game.rowsIterable().boxAt(box);
        }

        // For each house cell and each pair digit still a candidate, the note is marked; the
        // candidate is removed only when the cell is not one of data.cells.
        for (Cell cell : line) {
            for (int digit : pairValues) {
                final CellSet cellCandidates = cell.candidates(true);
                final int idx = cell.index;

                if (cellCandidates.contains(digit)) {
                    markCandidate(idx, digit);
                    if (!contains(pairCells, idx)) {
                        SolverTechniques.removeCandidate(idx, digit);
                    }
                }
            }
        }
    }

    @Override
    public void draw(Canvas canvas, final int canvassize) {
        final NakedPairData data = pairData;
        final int[] pairCells = data.cells;
        final int[] pairValues = data.values;

        // Each type draws its own house, and a type other than 1, 2 or 3 draws nothing.
        // candidateCells must follow the house's order: by column for a row, by row for a column,
        // and row-major for a box.
        if (data.type == 1) {
            final int idx = pairCells[ 0 ];
            final int row = idx / 9;
            drawRowBackground(canvas, paint, canvassize, row);
            drawRowNoteHints(canvas, paint, canvassize, row,
                data.candidateCells, pairCells, pairValues);
        }

        if (data.type == 2) {
            final int idx = pairCells[ 0 ];
            final int col = idx % 9;
            drawColumnBackground(canvas, paint, canvassize, col);
            drawColumnNoteHints(canvas, paint, canvassize, col,
                data.candidateCells, pairCells, pairValues);
        }

        if (data.type == 3) {
            final int idx = pairCells[ 0 ];
            final int box = SudokuBoard.boxOf(idx);
            drawBoxBackground(canvas, paint, canvassize, box);
            drawBlockNoteHints(canvas, paint, canvassize, box,
                data.candidateCells, pairCells, pairValues);
        }
    }

    @Override
    public int getCellIndex() {
        return -1;
    }

    @Override
    public String getTitle() {
        return "Naked Pairs";
    }

    @Override
    public String getExplanation() {
        final NakedPairData data = pairData;

        // Reads values[0] and values[1], so values needs at least two entries; the house name
        // comes from HintText.houseName for data.type.
        return "The values "+data.values[0]+" and "+data.values[1]+" occur " +
               "by themselves in exactly two cells in the "+
               HintText.houseName(data.type).toLowerCase()+". " +
               "Because one of the cells must contain the "+data.values[0] +
               " and the other must contain the "+data.values[1] +
               ", the values may be safely excluded as a candidate "+
               "from the remaining cells in the " +
                HintText.houseName(data.type).toLowerCase()+".";
    }
}
