/*
 * Inputs for PointingCandidatesHint; blockCells holds nine CellSets in the block's row-major
 * order, and lineCells holds nine along the line.
 */
package app.sudoku.hint;

import java.util.ArrayList;

public final class PointingHintData {
    public int blockIndex;
    public int lineIndex;
    public int lineType;
    public int digit;
    public ArrayList blockCells;
    public ArrayList lineCells;
}
