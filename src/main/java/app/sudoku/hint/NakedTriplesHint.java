/*
 * Presents and carries out a naked-triple elimination from a NakedTriplesData record. data.cells
 * holds the three cell indices, data.values their three digits, data.houseType the house and
 * data.candidateLists the list given to the note helpers. apply removes the three digits from the
 * other cells of that house through SolverTechniques, and draw shades the house and its notes.
 * data must be assigned before any method runs, since each one dereferences it directly.
 */
package app.sudoku.hint;

import android.graphics.Canvas;

import com.norbenix.sudoku.GameView;

import java.util.Iterator;
import java.util.List;

import sudoku.Cell;
import sudoku.SudokuBoard;

import images.HintText;

public final class NakedTriplesHint extends HintPainter {
    public NakedTriplesData data;

    public NakedTriplesHint(GameView owner) {
        super(owner);
    }

    @Override
    public String getTitle() {
        return "Naked Triples";
    }

    @Override
    public String getExplanation() {
        // Needs at least three entries in data.values, or indexing values[2] throws
        // ArrayIndexOutOfBoundsException.
        return "The three values " + data.values[0] + ", " + data.values[1] + " and "
                + data.values[2] + " occur by themselves in exactly three cells in the "
                + HintText.houseName(data.houseType).toLowerCase()
                + ". Because these cells must contain these three values, they may be safely excluded as a candidate from the remaining cells in the "
                + HintText.houseName(data.houseType).toLowerCase() + ".";
    }

    @Override
    public void apply() {
        Cell cell;
        SudokuBoard game = view.getGame();
        int[] cellIndices = data.cells;
        int[] values = data.values;

        // House type: 1 is a row, 2 a column, anything else a box.
        Iterable<Cell> cells = data.houseType == 1 ? game.boxesIterable().rowAt(cellIndices[0] / 9)
                : data.houseType == 2 ? game.columnsIterable().columnAt(cellIndices[0] % 9)
                : game.rowsIterable().boxAt(SudokuBoard.boxOf(cellIndices[0]));

        for (Iterator<Cell> p = cells.iterator(); p.hasNext();) {
            cell = p.next();
            for (int value : values) {
                if (cell.candidates(true).contains(value)) {
                    int cellIndex = cell.index;
                    markCandidate(cellIndex, value);
                    // Triple cells are marked but keep their candidates; any other cell of the
                    // house that still lists one of the three values is marked and then loses it
                    // through SolverTechniques.
                    if (!contains(cellIndices, cellIndex))
                        SolverTechniques.removeCandidate(cellIndex, value);
                }
            }
        }
    }

    @Override
    public void draw(Canvas canvas, int side) {
        int[] cellIndices = data.cells;
        int[] values = data.values;

        if (data.houseType == 1) {
            // The house number comes from the first triple cell: index 58 gives row 58 / 9 = 6 and
            // column 58 % 9 = 4.
            int row_index = cellIndices[0] / 9;

            drawRowBackground(canvas, paint, side, row_index);

            // The raw candidateLists list is passed to the helpers as List<Integer> without a
            // check. The same list serves all three house types.
            List<Integer> cellIndexList = data.candidateLists;

            drawRowNoteHints(canvas, paint, side, row_index, cellIndexList, cellIndices, values);
        }

        if (data.houseType == 2) {
            int col_index = cellIndices[0] % 9;

            drawColumnBackground(canvas, paint, side, col_index);

            List<Integer> cellIndexList = data.candidateLists;

            drawColumnNoteHints(canvas, paint, side, col_index, cellIndexList, cellIndices, values);
        }

        if (data.houseType == 3) {
            int box_index = SudokuBoard.boxOf(cellIndices[0]);

            drawBoxBackground(canvas, paint, side, box_index);

            List<Integer> cellIndexList = data.candidateLists;

            drawBlockNoteHints(canvas, paint, side, box_index, cellIndexList, cellIndices, values);
        }
    }

    @Override
    public int getCellIndex() {
        // No single cell stands for the whole house, so -1 is returned, outside the 0–80 index
        // range.
        return -1;
    }
}
