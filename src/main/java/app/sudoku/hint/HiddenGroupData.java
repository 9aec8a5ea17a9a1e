/*
 * Mutable holder for a hidden-group hint: house type, cells, candidate values and highlights.
 */
package app.sudoku.hint;

import java.util.ArrayList;

public final class HiddenGroupData {
    public ArrayList highlights;
    public int type;
    public int[] cells;
    public int[] values;
}
