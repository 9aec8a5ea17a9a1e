/*
 * Inputs for ClaimingCandidatesHint: block and line indices, the line kind, the digit and per-cell
 * candidate sets for drawing.
 */
package app.sudoku.hint;

import java.util.ArrayList;

public final class ClaimingHintData {
    public int blockIndex;
    public int lineIndex;
    public int lineType;
    public int digit;
    public ArrayList blockCells;
    public ArrayList lineCells;
}
