/*
 * A light handle on one square of a SudokuBoard that reads its value and candidates from the board
 * on each call instead of keeping copies.
 */
package sudoku;

/**
 * One cell of a board, by index (row * 9 + col). Iterations make new Cell objects, so two cells
 * are equal when their indexes are.
 */
public final class Cell {
    public final SudokuBoard board;
    public final int index;

    public Cell(SudokuBoard board, int index) {
        this.board = board;
        this.index = index;
    }

    /**
     * 0 means empty.
     */
    public final int value() {
        return board.cells[index];
    }

    public final CellSet candidates(boolean includeSolved) {
        return board.candidateSet(index, includeSolved);
    }

    @Override
    public final boolean equals(Object other) {
        // The board is not compared, so cells of two different boards with equal indexes are
        // equal.
        return other instanceof Cell && ((Cell) other).index == index;
    }

    @Override
    public final int hashCode() {
        return index;
    }
}
