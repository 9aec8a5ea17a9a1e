package app.sudoku.hint;

import java.util.ArrayList;

public final class NakedTriplesData {
    /**
     * Raw list that draw passes to the note helpers as the house's candidate cells.
     */
    public ArrayList candidateLists;

    // The three cell indices that form a triple.
    public int[] cells;

    // The three values that form a triple.
    public int[] values;

    // Type of house: 1 = row, 2 = column, 3 = box.
    public int houseType;
}
