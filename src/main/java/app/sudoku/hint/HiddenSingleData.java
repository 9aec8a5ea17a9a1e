/*
 * Mutable holder for a hidden-single hint: house type, house index, position, value and
 * highlights.
 */
package app.sudoku.hint;

import java.util.ArrayList;

public final class HiddenSingleData {
    public ArrayList highlights;
    public int type;
    public int value;
    public int position;
    public int index;
}
