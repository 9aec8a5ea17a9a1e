/*
 * Gives the nine units of one kind of a SudokuBoard as Box objects, by index or by iteration. The
 * board field must be set before either is used.
 */
package sudoku;

import java.util.Iterator;

/**
 * The nine Boxes of one kind: 0 blocks, 1 columns, 2 rows. Iteration and get follow the kind;
 * rowAt, columnAt and boxAt do not, and always give a row, a column and a block.
 */
public final class BoardHolder implements UnitList {
    public final int kind;
    public SudokuBoard board;

    public BoardHolder(int kind) {
        this.kind = kind;
    }

    @Override
    public final Box get(int i) {
        // Makes a new Box on each call; for example, kind 1 with i 4 gives column 4.
        return new Box(board, i, kind);
    }

    public final Box rowAt(int i) {
        return new Box(board, i, 2);
    }

    public final Box columnAt(int i) {
        return new Box(board, i, 1);
    }

    public final Box boxAt(int i) {
        return new Box(board, i, 0);
    }

    @Override
    public final Iterator iterator() {
        // CellIterator modes 6, 8 and 10.
        return new CellIterator(this, 6 + 2 * kind);
    }
}
