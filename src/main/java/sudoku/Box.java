/*
 * One row, column or block of a board, presented as an iterable CellGroup. Its index and kind fix
 * which one, and each iteration walks the board through a CellIterator.
 */
package sudoku;

import java.util.Iterator;

/**
 * Kind 0 is a block (index row-major), 1 a column, 2 a row.
 */
public final class Box extends CellGroup {
    public final SudokuBoard board;
    public final int index;
    public final int kind;

    public Box(SudokuBoard board, int index, int kind) {
        this.board = board;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public final int index() {
        return index;
    }

    @Override
    public final Iterator<Cell> iterator() {
        // CellIterator modes 1, 7 and 9.
        return new CellIterator(this, kind == 0 ? 1 : kind == 1 ? 7 : 9);
    }
}
