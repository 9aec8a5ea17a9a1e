/*
 * Explains, applies and draws an X-Wing held in XWingData. data.cells holds the two base line
 * indices (rows when houseType is 1, columns otherwise), data.values the two cross lines, and
 * data.value the digit. The corners are the four cells where base and cross lines meet. apply
 * removes the digit from the other cells of the two cross lines through SolverTechniques, and draw
 * shades the lines and corners, then draws note hints from the two candidate lists. apply and draw
 * compute the corners with the same formulas, so a change to one must be matched in the other.
 */
package app.sudoku.hint;

import android.graphics.Canvas;

import com.norbenix.sudoku.GameView;

import java.util.Arrays;
import java.util.List;

import sudoku.SudokuBoard;

import images.HintText;

public final class XWingHint extends HintPainter {
    public XWingData data;

    public XWingHint(GameView owner) {
        super(owner);
    }

    @Override
    public String getTitle() {
        return "X-Wing";
    }

    @Override
    public String getExplanation() {
        XWingData xwingData = data;
        String baseHouse = HintText.houseName(xwingData.houseType).toLowerCase();
        // The cross house is a column for row-based X-Wings, and a row for any other house type.
        String crossHouse = HintText.houseName(xwingData.houseType == 1 ? 2 : 1).toLowerCase();
        int[] baseLines = xwingData.cells;
        // Sorts data.cells in place, so apply and draw called afterwards see the base lines in
        // ascending order. For example, {6, 2} becomes {2, 6} and reads as rows 3 and 7 after
        // adding 1.
        Arrays.sort(baseLines);
        return "The value " + data.value + " is locked to the same " + crossHouse + "s in "
                + baseHouse + "s " + (baseLines[0] + 1) + " and " + (baseLines[1] + 1) + ". Because one of the "
                + baseHouse + "s must contain the " + data.value + " in one " + crossHouse + " and the other "
                + baseHouse + " must contain the " + data.value + " in the other " + crossHouse + " (forming an X), the "
                + data.value + " may be safely excluded as a candidate from the remaining cells in the two "
                + crossHouse + "s.";
    }

    @Override
    public void apply() {
        int target_value;
        XWingData xwingData = data;
        int[] cells = xwingData.cells;
        int[] values = xwingData.values;
        target_value = xwingData.value;
        // With base rows 2 and 6 and cross columns 1 and 7, the corners are (2,1), (2,7), (6,1)
        // and (6,7).
        int[] targetIndices = new int[4];
        if (xwingData.houseType == 1) {
            targetIndices[0] = SudokuBoard.indexOf(cells[0], values[0]);
            targetIndices[1] = SudokuBoard.indexOf(cells[0], values[1]);
            targetIndices[2] = SudokuBoard.indexOf(cells[1], values[0]);
            targetIndices[3] = SudokuBoard.indexOf(cells[1], values[1]);
            // All 18 cells of the two cross columns are marked, but only the four corners keep the
            // digit.
            for (int column : values) {
                for (int row = 0; row < 9; row++) {
                    int cellIndex = SudokuBoard.indexOf(row, column);
                    markCandidate(cellIndex, target_value);
                    if (!contains(targetIndices, cellIndex))
                        SolverTechniques.removeCandidate(cellIndex, target_value);
                }
            }
            // Returning here keeps the column-based code below from running for row-based X-Wings.
            return;
        }
        // Base lines are columns in this branch, so the cross-line index comes first, as the row
        // argument of indexOf.
        targetIndices[0] = SudokuBoard.indexOf(values[0], cells[0]);
        targetIndices[1] = SudokuBoard.indexOf(values[0], cells[1]);
        targetIndices[2] = SudokuBoard.indexOf(values[1], cells[0]);
        targetIndices[3] = SudokuBoard.indexOf(values[1], cells[1]);
        for (int row : values) {
            for (int column = 0; column < 9; column++) {
                int cellIndex = SudokuBoard.indexOf(row, column);
                markCandidate(cellIndex, target_value);
                if (!contains(targetIndices, cellIndex))
                    SolverTechniques.removeCandidate(cellIndex, target_value);
            }
        }
    }

    @Override
    public void draw(Canvas canvas, int side) {
        // A one-element array, because the note-hint helpers take the highlighted values as an
        // array.
        int[] target_values = { 0 };
        XWingData xwingData = data;
        int[] cells = xwingData.cells;
        int[] values = xwingData.values;
        target_values[0] = xwingData.value;
        int[] target_indices = new int[4];
        if (xwingData.houseType == 1) {
            // Target indices are cells common to target rows and columns.
            target_indices[0] = SudokuBoard.indexOf(cells[0], values[0]);
            target_indices[1] = SudokuBoard.indexOf(cells[0], values[1]);
            target_indices[2] = SudokuBoard.indexOf(cells[1], values[0]);
            target_indices[3] = SudokuBoard.indexOf(cells[1], values[1]);
            // Draw target rows.
            drawRowBackground(canvas, paint, side, cells[0]);
            drawRowBackground(canvas, paint, side, cells[1]);
            // Draw target columns.
            drawColumnBackground(canvas, paint, side, values[0]);
            drawColumnBackground(canvas, paint, side, values[1]);
            // Draw target cells.
            drawCellBackground(canvas, paint, side, target_indices[0]);
            drawCellBackground(canvas, paint, side, target_indices[1]);
            drawCellBackground(canvas, paint, side, target_indices[2]);
            drawCellBackground(canvas, paint, side, target_indices[3]);
            // Draw target note highlights.
            //
            // First target row.
            List<Integer> cell_candidates = (List<Integer>) data.cellCandidates.get(0);

            // cellCandidates pairs with the base lines and valueCandidates with the cross lines,
            // by position 0 and 1. Each element must be a List, or the cast throws
            // ClassCastException.
            drawRowNoteHints(canvas, paint, side, cells[0], cell_candidates, target_indices, target_values);

            // Second target row.
            cell_candidates = (List<Integer>) data.cellCandidates.get(1);

            drawRowNoteHints(canvas, paint, side, cells[1], cell_candidates, target_indices, target_values);

            // First target column.
            List<Integer> column_candidates = (List<Integer>) data.valueCandidates.get(0);

            drawColumnNoteHints(canvas, paint, side, values[0], column_candidates, target_indices, target_values);

            // Second target column.
            column_candidates = (List<Integer>) data.valueCandidates.get(1);

            drawColumnNoteHints(canvas, paint, side, values[1], column_candidates, target_indices, target_values);
        } else {
            // Target indices are cells common to target rows and columns.
            target_indices[0] = SudokuBoard.indexOf(values[0], cells[0]);
            target_indices[1] = SudokuBoard.indexOf(values[0], cells[1]);
            target_indices[2] = SudokuBoard.indexOf(values[1], cells[0]);
            target_indices[3] = SudokuBoard.indexOf(values[1], cells[1]);
            // Draw target columns.
            drawColumnBackground(canvas, paint, side, cells[0]);
            drawColumnBackground(canvas, paint, side, cells[1]);
            // Draw target rows.
            drawRowBackground(canvas, paint, side, values[0]);
            drawRowBackground(canvas, paint, side, values[1]);
            // Draw target cells.
            drawCellBackground(canvas, paint, side, target_indices[0]);
            drawCellBackground(canvas, paint, side, target_indices[1]);
            drawCellBackground(canvas, paint, side, target_indices[2]);
            drawCellBackground(canvas, paint, side, target_indices[3]);
            // Draw target note highlights.
            //
            // First target column.
            List<Integer> cell_candidates = (List<Integer>) data.cellCandidates.get(0);

            // The pairing is the same as in the row branch, with columns and rows swapped.
            drawColumnNoteHints(canvas, paint, side, cells[0], cell_candidates, target_indices, target_values);

            // Second target column.
            cell_candidates = (List<Integer>) data.cellCandidates.get(1);

            drawColumnNoteHints(canvas, paint, side, cells[1], cell_candidates, target_indices, target_values);

            // First target row.
            List<Integer> row_candidates = (List<Integer>) data.valueCandidates.get(0);

            drawRowNoteHints(canvas, paint, side, values[0], row_candidates, target_indices, target_values);

            // Second target row.
            row_candidates = (List<Integer>) data.valueCandidates.get(1);

            drawRowNoteHints(canvas, paint, side, values[1], row_candidates, target_indices, target_values);
        }
    }

    @Override
    public int getCellIndex() {
        // The pattern spans four lines, so no single cell index is given.
        return -1;
    }
}
