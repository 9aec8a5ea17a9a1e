/*
 * A three-cell segment of one block, iterated by CellIterator in mode 2 for kind 0 and mode 4
 * otherwise. index reports line, and board, box and line must be set before use.
 */
package sudoku;

import java.util.Iterator;

/**
 * Three cells of block box: kind 0 is its column segment line (0-2), kind 1 its row segment line.
 */
public final class LineRef extends CellGroup {
    public final int kind;
    public SudokuBoard board;
    public int box;
    public int line;

    public LineRef(int kind) {
        this.kind = kind;
    }

    @Override
    public final int index() {
        return line;
    }

    @Override
    public final Iterator<Cell> iterator() {
        return new CellIterator(this, kind == 0 ? 2 : 4);
    }
}
