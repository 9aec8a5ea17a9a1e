/*
 * Sudoku board held as 81-cell row-major arrays, with 0 meaning empty, plus per-row, per-column
 * and per-box sets recording which digits 1 to 9 are still free there. removeValue marks a digit
 * used in a cell's three sets and addValue frees it again; each solver step pairs them with writes
 * to cells so the sets stay in step with the grid. findMinCell and candidatesAt drive the
 * backtracking in solve and countSolutions, and generate uses both to fill a grid and thin it to a
 * puzzle with one solution. Random draws use RandomSource.random.
 */
package sudoku;

import app.sudoku.callbacks.RandomSource;

import java.util.ArrayList;
import java.util.Arrays;

public final class SudokuBoard {
    public static final RandomSource rng = new RandomSource();
    /**
     * Current grid: index = row*9 + col, 0 for empty.
     */
    public int[] cells = new int[81];
    /**
     * Fixed clues; a non-zero entry makes candidatesAt return no candidates for that cell.
     */
    public int[] givens = new int[81];
    /**
     * Solved grid cached by solution() on its first call; generate resets it to null.
     */
    public int[] solution = null;
    public int level = 0;
    /**
     * Entry r holds the digits still free in row r; colSets and boxSets do the same for columns
     * and boxes.
     */
    public final ArrayList rowSets = new ArrayList(9);
    public final ArrayList colSets = new ArrayList(9);
    public final ArrayList boxSets = new ArrayList(9);
    /**
     * Scratch set replaced by findMinCell with each examined cell's candidates.
     */
    public CellSet candidates = new CellSet(9);
    public final int[] buffer = new int[10];

    public SudokuBoard() {
        resetSets();
        this.solution = null;
        Arrays.fill(this.cells, 0);
        Arrays.fill(this.givens, 0);
    }

    /**
     * Joins each value's decimal text with no separator; e.g. {1, 0, 5} gives "105".
     */
    public static String digits(int[] values) {
        StringBuilder sb = new StringBuilder();
        for (int value : values) {
            sb.append(Integer.toString(value));
        }
        return sb.toString();
    }

    /**
     * Boxes are numbered row-major in threes; e.g. cell 41 is row 4, column 5, so box 1*3 + 1 = 4.
     */
    public static int boxOf(int cell) {
        int row = cell / 9;
        int col = cell % 9;
        return (row / 3) * 3 + (col / 3);
    }

    public static int indexOf(int row, int col) {
        return (row * 9) + col;
    }

    /**
     * Frees the digit in the cell's row, column and box sets; used when a cell is cleared or a
     * trial placement is undone.
     */
    public final void addValue(int cell, int value) {
        int row = cell / 9;
        int col = cell % 9;
        ((CellSet) this.rowSets.get(row)).add(value);
        ((CellSet) this.colSets.get(col)).add(value);
        ((CellSet) this.boxSets.get(boxOf(cell))).add(value);
    }

    /**
     * Checks the value against every other cell of the row, column and box, skipping the cell
     * itself, so a cell already holding the value still passes.
     */
    public final boolean isValid(int row, int col, int value) {
        int otherCol = 0;
        while (otherCol < 9) {
            if (otherCol != col && this.cells[(row * 9) + otherCol] == value) {
                return false;
            }
            otherCol++;
        }
        int otherRow = 0;
        while (otherRow < 9) {
            if (otherRow != row && this.cells[(otherRow * 9) + col] == value) {
                return false;
            }
            otherRow++;
        }
        int startRow = row - (row % 3);
        int startCol = col - (col % 3);
        for (int r2 = startRow; r2 < startRow + 3; r2++) {
            for (int c2 = startCol; c2 < startCol + 3; c2++) {
                if ((r2 != row || c2 != col) && this.cells[(r2 * 9) + c2] == value) {
                    return false;
                }
            }
        }
        return true;
    }

    // Counts solutions of the current board, stopping as soon as more than one is found.
    public final int countSolutions() {
        // Each trial writes cells and calls removeValue, then undoes the set change with addValue,
        // and cells[found] is reset to 0 on every exit, so the board and its sets come back
        // unchanged. A found of -1 means a full grid, counted as one solution.
        int found = findMinCell();
        if (found == -1) {
            return 1;
        }
        int total = 0;
        for (int num : candidatesAt(found)) {
            this.cells[found] = num;
            removeValue(found, num);
            total += countSolutions();
            addValue(found, num);
            if (total > 1) {
                this.cells[found] = 0;
                return total;
            }
        }
        this.cells[found] = 0;
        return total;
    }

    // Candidates of a non-given cell in random order.
    public final int[] candidatesAt(int index) {
        // The sets know nothing of givens, so given cells are excluded here and get an empty
        // array.
        if (index >= 0 && index < 81 && this.givens[index] == 0) {
            int row = index / 9;
            int col = index % 9;
            int box = boxOf(index);
            int[] candidates = ((CellSet) this.rowSets.get(row)).intersect((CellSet) this.colSets.get(col)).intersect((CellSet) this.boxSets.get(box)).toIntArray();
            if (candidates.length > 1) {
                // Fisher-Yates shuffle: slot i swaps with a random slot among i and those after
                // it; e.g. with three candidates, i = 0 picks from 3 slots, i = 1 from 2, i = 2
                // only itself.
                for (int i = 0; i < candidates.length; i++) {
                    int length = candidates.length - i;
                    int pick = RandomSource.random.nextInt(length);
                    int temp = candidates[i];
                    candidates[i] = candidates[i + pick];
                    candidates[i + pick] = temp;
                }
            }
            return candidates;
        }
        return new int[0];
    }

    public final CellSet candidateSet(int index, boolean includeSolved) {
        // Out-of-range indexes, and filled cells unless includeSolved is true, get an empty set;
        // otherwise the three unit sets are intersected.
        if (index < 0 || index >= 81 || (!includeSolved && this.cells[index] != 0)) {
            return new CellSet(9);
        }
        return ((CellSet) this.rowSets.get(index / 9)).intersect((CellSet) this.colSets.get(index % 9)).intersect((CellSet) this.boxSets.get(boxOf(index)));
    }

    public final BoardHolder boxesIterable() {
        BoardHolder holder = new BoardHolder(0);
        holder.board = this;
        return holder;
    }

    // Returns the empty cell with the fewest candidates, or -1 when no cell is empty.
    public final int findMinCell() {
        int bestIndex = -1;
        int bestCount = 10;
        for (int index = 0; index < 81; index++) {
            if (this.cells[index] == 0) {
                // Clears the previous scratch values before candidates is replaced with this
                // cell's intersection.
                Arrays.fill(this.candidates.bits, false);
                Arrays.fill(this.buffer, -1);
                int row = index / 9;
                int col = index % 9;
                int box = boxOf(index);
                CellSet intersect = ((CellSet) this.rowSets.get(row)).intersect((CellSet) this.colSets.get(col)).intersect((CellSet) this.boxSets.get(box));
                this.candidates = intersect;
                int count = 0;
                int idx = 0;
                int i = 0;
                while (i < intersect.bits.length) {
                    int[] buf = this.buffer;
                    // Collects candidate digits in ascending order into buffer, up to its ten
                    // slots.
                    if (idx < buf.length && intersect.bits[i]) {
                        buf[idx] = i;
                        idx++;
                    }
                    i++;
                }
                // Counts the leading entries that are not -1. While slot 0 of the sets stays
                // clear, at most nine digits are stored, so slot 9 stays -1 and ends the loop.
                while (this.buffer[count] != -1 && count <= this.buffer.length) {
                    count++;
                }
                // Strict less-than keeps the first cell in row-major order among ties; a cell with
                // no candidates gets count 0 and wins, so solve fails on it at once.
                if (count < bestCount) {
                    bestIndex = index;
                    bestCount = count;
                }
                // Stops at the first single-candidate cell without looking for later dead ends.
                if (bestCount == 1) {
                    return bestIndex;
                }
            }
        }
        return bestIndex;
    }

    public final BoardHolder columnsIterable() {
        BoardHolder holder = new BoardHolder(1);
        holder.board = this;
        return holder;
    }

    public final BoardHolder rowsIterable() {
        BoardHolder holder = new BoardHolder(2);
        holder.board = this;
        return holder;
    }

    /**
     * Solves a fresh board whose givens and starting cells are both copies of this board's givens,
     * then caches that board's cells array; later calls return the cached array.
     */
    public final int[] solution() {
        if (this.solution == null) {
            SudokuBoard b = new SudokuBoard();
            int[] givensSource = this.givens;
            int[] givensCopy = new int[givensSource.length];
            System.arraycopy(givensSource, 0, givensCopy, 0, givensSource.length);
            int[] cellsSource = this.givens;
            int[] cellsCopy = new int[cellsSource.length];
            System.arraycopy(cellsSource, 0, cellsCopy, 0, cellsSource.length);
            b.setGivens(givensCopy);
            b.setCells(cellsCopy);
            b.solve();
            this.solution = b.cells;
        }
        return this.solution;
    }

    public final int valueAt(int row, int col) {
        int index = indexOf(row, col);
        // Returns -1 only when row*9 + col falls outside 0 to 80; row and col are not checked
        // separately.
        if (index < 0 || index >= 81) {
            return -1;
        }
        return this.cells[index];
    }

    /**
     * Marks every digit 1 to 9 free in all 27 units and clears the scratch candidates; cells and
     * givens are left as they are.
     */
    public final void resetSets() {
        this.rowSets.clear();
        this.colSets.clear();
        this.boxSets.clear();
        Arrays.fill(this.candidates.bits, false);
        for (int i = 0; i < 9; i++) {
            CellSet rowSet = new CellSet(9);
            CellSet colSet = new CellSet(9);
            CellSet boxSet = new CellSet(9);
            for (int v = 1; v <= 9; v++) {
                rowSet.add(v);
                colSet.add(v);
                boxSet.add(v);
            }
            this.rowSets.add(rowSet);
            this.colSets.add(colSet);
            this.boxSets.add(boxSet);
        }
    }

    // Builds a full random solution, then removes cells (first in symmetric pairs, then singly)
    // as long as the puzzle keeps a unique solution.
    public final void generate() {
        // After the reset, solve on an empty board fills all 81 cells using shuffled candidates.
        resetSets();
        this.solution = null;
        Arrays.fill(this.cells, 0);
        Arrays.fill(this.givens, 0);
        solve();

        int[] fullBoard = new int[81];
        System.arraycopy(this.cells, 0, fullBoard, 0, this.cells.length);

        // Every digit is now used in every unit, so the sets are rebuilt empty to match the full
        // grid; each later clearing frees its digit with addValue.
        this.rowSets.clear();
        this.colSets.clear();
        this.boxSets.clear();
        Arrays.fill(this.candidates.bits, false);
        for (int i = 0; i < 9; i++) {
            this.rowSets.add(new CellSet(9));
            this.colSets.add(new CellSet(9));
            this.boxSets.add(new CellSet(9));
        }

        CellSet remaining = new CellSet(81);
        for (int i = 0; i < 81; i++) {
            remaining.add(i);
        }

        do {
            int size = remaining.size();
            int chosen = remaining.nthSetIndex(RandomSource.random.nextInt(size));

            remaining.discard(chosen);
            // Point-symmetric partner through the centre: cell 10 pairs with 70, and cell 40 pairs
            // with itself, so it is cleared alone.
            int chosenReverse = 80 - chosen;
            remaining.discard(chosenReverse);

            int savedValue = this.cells[chosen];
            this.cells[chosen] = 0;
            addValue(chosen, savedValue);

            int savedReverse = savedValue;
            if (chosen != chosenReverse) {
                savedReverse = this.cells[chosenReverse];
                this.cells[chosenReverse] = 0;
                addValue(chosenReverse, savedReverse);
            }

            // More than one solution means the pair was needed: both digits go back and are marked
            // used again.
            if (countSolutions() > 1) {
                this.cells[chosen] = savedValue;
                removeValue(chosen, savedValue);
                if (chosen != chosenReverse) {
                    this.cells[chosenReverse] = savedReverse;
                    removeValue(chosenReverse, savedReverse);
                }
            }
        } while (remaining.size() > 0);

        // Second pass: each cell still filled is tried on its own, which can clear cells whose
        // partner had to stay.
        for (int i = 0; i < 81; i++) {
            if (this.cells[i] != 0) {
                remaining.add(i);
            }
        }

        while (true) {
            int size = remaining.size();
            int chosen = remaining.nthSetIndex(RandomSource.random.nextInt(size));
            remaining.discard(chosen);
            int savedValue = this.cells[chosen];
            this.cells[chosen] = 0;
            addValue(chosen, savedValue);
            if (countSolutions() > 1) {
                this.cells[chosen] = savedValue;
                removeValue(chosen, savedValue);
            }
            if (remaining.size() <= 0) {
                break;
            }
        }

        // The thinned grid becomes the givens, so cells and givens match at this point.
        System.arraycopy(this.cells, 0, this.givens, 0, this.givens.length);

        // Each pass reveals one more cell of the full grid as a given, 4 per level; with
        // level at 0 none are added. The inner loop redraws until it hits a blank.
        int extraGivens = 4 * this.level;
        for (int i = 0; i < extraGivens; i++) {
            int idx;
            do {
                idx = RandomSource.random.nextInt(81);
            } while (this.givens[idx] != 0);
            this.cells[idx] = fullBoard[idx];
            this.givens[idx] = fullBoard[idx];
            // That cell was empty in the thinned grid, so its digit is now marked used.
            removeValue(idx, fullBoard[idx]);
        }
    }

    /**
     * Reads the first 81 characters as row-major cells; a shorter string throws
     * StringIndexOutOfBoundsException. Digits 1 to 9 are stored and anything else becomes 0. Only
     * removeValue is applied, so the sets are narrowed but never refilled, and givens are
     * untouched.
     */
    public final void parse(String data) {
        for (int i = 0; i < 81; i++) {
            int value = 0;
            try {
                value = Integer.valueOf(String.valueOf(data.charAt(i)), 10);
            } catch (NumberFormatException e) {
                // A character that is not a digit is an empty cell.
            }
            this.cells[i] = (value <= 0 || value > 9) ? 0 : value;
            removeValue(i, value);
        }
    }

    public final void removeValue(int cell, int value) {
        int row = cell / 9;
        int col = cell % 9;
        ((CellSet) this.rowSets.get(row)).discard(value);
        ((CellSet) this.colSets.get(col)).discard(value);
        ((CellSet) this.boxSets.get(boxOf(cell))).discard(value);
    }

    /**
     * Keeps the passed array itself rather than a copy and marks each non-zero digit used; empty
     * cells change no set.
     */
    public final void setCells(int[] newCells) {
        this.cells = newCells;
        for (int i = 0; i < this.cells.length; i++) {
            if (this.cells[i] != 0) {
                removeValue(i, this.cells[i]);
            }
        }
    }

    public final void setGivens(int[] newGivens) {
        this.givens = newGivens;
        for (int i = 0; i < this.givens.length; i++) {
            if (newGivens[i] != 0) {
                removeValue(i, newGivens[i]);
            }
        }
    }

    /**
     * The sets track only digits that passed isValid. Any change returns the cell's old digit only
     * if that digit still passes, and an entry removes its digit only if it passes. The value is
     * stored either way.
     */
    public final void setValue(int row, int col, int value) {
        // E.g. a cell holding 5 that clashes elsewhere in its row is not freed when overwritten,
        // since its 5 was never removed from the sets.
        int index = indexOf(row, col);
        if (this.cells[index] > 0 && this.cells[index] <= 9 && isValid(row, col, this.cells[index])) {
            addValue(index, this.cells[index]);
        }
        if (value > 0 && value <= 9 && isValid(row, col, value)) {
            removeValue(index, value);
        }
        this.cells[index] = value;
    }

    public final boolean solve() {
        int found = findMinCell();
        if (found == -1) {
            return true;
        }
        // Tries candidates in shuffled order and stops at the first full grid, leaving that
        // placement and its set changes in place; each failed digit is freed before the next is
        // tried.
        for (int num : candidatesAt(found)) {
            this.cells[found] = num;
            removeValue(found, num);
            if (solve()) {
                return true;
            }
            addValue(found, num);
        }
        // Every candidate failed: the cell is emptied so the caller can move on to its next digit.
        this.cells[found] = 0;
        return false;
    }
}
