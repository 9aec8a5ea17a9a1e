/*
 * Presents and carries out a naked-quad elimination from a NakedSubsetData record. data.cells
 * holds the quad's cell indices, data.values its four digits and data.type the house.
 * getExplanation builds the text from those fields. apply strips the four digits from the other
 * cells of the house through SolverTechniques, and draw shades the house and its notes. data must
 * be set before any of these methods runs, because each reads it with no null check.
 */
package app.sudoku.hint;

import android.graphics.Canvas;

import com.norbenix.sudoku.GameView;

import java.util.Iterator;
import java.util.List;

import sudoku.Cell;
import sudoku.SudokuBoard;

import images.HintText;

public final class NakedQuadsHint extends HintPainter {
    public NakedSubsetData data;

    public NakedQuadsHint(GameView owner) {
        super(owner);
    }

    @Override
    public String getTitle() {
        return "Naked Quads";
    }

    @Override
    public String getExplanation() {
        // Reads values[0] to values[3], so data.values needs at least four entries or this throws
        // ArrayIndexOutOfBoundsException.
        return "The four values " + data.values[0] + ", " + data.values[1] + ", " + data.values[2]
                + " and " + data.values[3] + " occur by themselves in exactly four cells in the "
                + HintText.houseName(data.type).toLowerCase()
                + ". Because these cells must contain these four values, they may be safely excluded as candidates from the remaining cells in the "
                + HintText.houseName(data.type).toLowerCase() + ".";
    }

    @Override
    public void apply() {
        Cell cell;
        SudokuBoard game = view.getGame();
        int[] cellIndices = data.cells;
        int[] values = data.values;

        // House type: 1 is a row, 2 a column, anything else a box.
        Iterable<Cell> cells = data.type == 1 ? game.boxesIterable().rowAt(cellIndices[0] / 9)
                : data.type == 2 ? game.columnsIterable().columnAt(cellIndices[0] % 9)
                : game.rowsIterable().boxAt(SudokuBoard.boxOf(cellIndices[0]));

        for (Iterator<Cell> p = cells.iterator(); p.hasNext();) {
            cell = p.next();
            for (int value : values) {
                if (cell.candidates(true).contains(value)) {
                    int cellIndex = cell.index;
                    markCandidate(cellIndex, value);
                    // Every house cell holding one of the values is marked, but only cells outside
                    // data.cells lose it. For example, if 5 is a quad value and also a candidate
                    // in a fifth cell of the row, that cell is marked and cleared, while the four
                    // quad cells are only marked.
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

        if (data.type == 1) {
            // Row and column both come from the first quad cell: index 23 gives row 23 / 9 = 2 and
            // column 23 % 9 = 5.
            int row_index = cellIndices[0] / 9;

            drawRowBackground(canvas, paint, side, row_index);

            // The same candidateCells list is handed to the note helper for every house type; only
            // the background and helper differ by type.
            List<Integer> cellIndexList = data.candidateCells;

            drawRowNoteHints(canvas, paint, side, row_index, cellIndexList, cellIndices, values);
        }

        if (data.type == 2) {
            int col_index = cellIndices[0] % 9;

            drawColumnBackground(canvas, paint, side, col_index);

            List<Integer> cellIndexList = data.candidateCells;

            drawColumnNoteHints(canvas, paint, side, col_index, cellIndexList, cellIndices, values);
        }

        if (data.type == 3) {
            int box_index = SudokuBoard.boxOf(cellIndices[0]);

            drawBoxBackground(canvas, paint, side, box_index);

            List<Integer> cellIndexList = data.candidateCells;

            drawBlockNoteHints(canvas, paint, side, box_index, cellIndexList, cellIndices, values);
        }
    }

    @Override
    public int getCellIndex() {
        // The hint covers a whole house rather than one cell, so it returns -1, which lies outside
        // the 0–80 board index range.
        return -1;
    }
}
