/*
 * Iterates the lines of block box through a CellIterator, in mode 3 for kind 0 and mode 5 for any
 * other kind. The board and box fields must be set first.
 */
package sudoku;

import java.util.Iterator;

/**
 * The three LineRefs of block box: kind 0 gives its columns, kind 1 its rows.
 */
public final class BoardRef implements Iterable {
    public final int kind;
    public SudokuBoard board;
    public int box;

    public BoardRef(int kind) {
        this.kind = kind;
    }

    @Override
    public final Iterator iterator() {
        return new CellIterator(this, kind == 0 ? 3 : 5);
    }
}
