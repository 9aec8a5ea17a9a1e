/*
 * Derives positional lookups from the subclass's iterator alone. Each lookup walks the iterator
 * from the start, so it costs up to one pass over the group.
 */
package sudoku;

import java.util.Iterator;

/**
 * Nine (or three) cells of a board; positions count in iteration order.
 */
public abstract class CellGroup implements Iterable<Cell> {
    public abstract int index();

    public final Cell cellAt(int pos) {
        Iterator<Cell> iterator = iterator();
        // Skips pos cells, then returns the next one; for example, pos 2 calls next three times in
        // all.
        for (int i = 0; i < pos; i++) {
            iterator.next();
        }
        return iterator.next();
    }

    /**
     * Position of the cell in iteration order, or -1; in a row this is the column.
     */
    public final int indexOf(Cell cell) {
        int pos = 0;
        for (Cell c : this) {
            if (c.equals(cell)) {
                return pos;
            }
            pos++;
        }
        return -1;
    }

    public final boolean contains(Cell cell) {
        return indexOf(cell) >= 0;
    }

    /**
     * The block holding the cell at pos.
     */
    public final Box boxAt(int pos) {
        Cell cell = cellAt(pos);
        // Kind 0 makes the result a block, whatever kind this group is.
        return new Box(cell.board, SudokuBoard.boxOf(cell.index), 0);
    }
}
