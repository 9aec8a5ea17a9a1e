/*
 * Walks every square of a board as fresh Cell objects, from index 0 to 80.
 */
package sudoku;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * All 81 cells of board, in index order.
 */
public final class CellIterable implements Iterable<Cell> {
    public SudokuBoard board;

    @Override
    public final Iterator<Cell> iterator() {
        return new Iterator<Cell>() {
            int index = 0;

            @Override
            public boolean hasNext() {
                return index < 81;
            }

            @Override
            public Cell next() {
                // Past the last cell, next throws, as the Iterator contract requires.
                if (index >= 81) {
                    throw new NoSuchElementException();
                }
                // The board field is read on each call, so it must be set before iterating.
                return new Cell(board, index++);
            }
        };
    }
}
