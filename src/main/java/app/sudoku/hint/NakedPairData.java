/*
 * Naked-pair inputs: house type, the two digits, their cells, and per-position candidate sets.
 */
package app.sudoku.hint;

import java.util.ArrayList;

public final class NakedPairData {
    public int type;
    public int[] values;
    public int[] cells;
    public ArrayList candidateCells;
}
