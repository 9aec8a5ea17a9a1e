/*
 * Highlights a cell that has only one possible value, without changing the board. draw shades the
 * cell's row, column and box and draws their note backgrounds from an all-null list. It then
 * highlights the candidates SolverTechniques reports for that cell in the hint colour.
 */
package app.sudoku.hint;

import app.sudoku.callbacks.ColorKey;

import android.graphics.Canvas;

import com.norbenix.sudoku.GameView;

import java.util.ArrayList;
import java.util.List;

import sudoku.Cell;
import sudoku.CellSet;
import sudoku.SudokuBoard;

public final class SingleValueHint extends HintPainter {
    public Cell cell;

    public SingleValueHint(GameView owner) {
        super(owner);
    }

    @Override
    public String getTitle() {
        return "Single Value";
    }

    @Override
    public String getExplanation() {
        return "Given the values already played in the surrounding row, column and block, and any candidates eliminated by previous hints, only one value remains that can be played in the highlighted cell.";
    }

    @Override
    public void apply() {
        // This hint changes nothing on the board.
    }

    @Override
    public void draw(Canvas canvas, int side) {
        List<Integer> list;

        Cell target = cell;
        list = new ArrayList();
        // A list of nine null entries, one slot per house cell, is shared by all three note
        // helpers below.
        for (int i = 0; i < 9; i++) list.add(((Integer) (null)));

        int target_index = target.index;
        int cell_index = target.index;

        // Draw target row, column and box backgrounds.
        drawRowBackground(canvas, paint, side, target_index / 9);
        drawColumnBackground(canvas, paint, side, cell_index % 9);
        drawBoxBackground(canvas, paint, side, SudokuBoard.boxOf(cell_index));

        // Draw target row, column and box notes backgrounds.
        drawRowCellNotes(canvas, paint, side, cell_index / 9, list, null, null, null, false);
        drawColumnCellNotes(canvas, paint, side, cell_index % 9, list, null, null, null, false);
        // The last argument is the cell's position inside its box, counted row by row. For index
        // 40 this is (40 / 9) % 3 * 3 + 40 % 9 % 3 = 1 * 3 + 1 = 4, the box centre.
        drawBlockCandidates(canvas, paint, side, SudokuBoard.boxOf(cell_index), list,
                null, null, null, false, (cell_index / 9) % 3 * 3 + cell_index % 9 % 3);

        // Get the candidates of the target cell.
        CellSet candidate_set = SolverTechniques.getCandidates(cell_index);

        // Highlight the candidates in the target cell.
        if (candidate_set != null) {
            // This is skipped when SolverTechniques returns no set. The same set is also turned
            // into the possibles array, and both are drawn in the highlight colour.
            int index = cell.index;
            int[] possibles = candidate_set.toIntArray();
            drawCellCandidates(canvas, paint, side, index, candidate_set,
                    ColorKey.hintStateCellHighlight, possibles, ColorKey.hintStateCellHighlight, true, true);
        }
    }

    @Override
    public int getCellIndex() {
        // Unlike the house-wide hints, this one reports the single highlighted cell.
        return cell.index;
    }
}
