/*
 * Holds an X-Wing: base-line indices, cross-line indices, the digit, and candidate lists per line.
 */
package app.sudoku.hint;

import java.util.ArrayList;

public final class XWingData {
    public ArrayList cellCandidates;
    public int[] cells;
    public int houseType;
    public int value;
    public ArrayList valueCandidates;
    public int[] values;

    public XWingData() {
    }
}
