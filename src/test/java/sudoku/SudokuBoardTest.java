/*
 * Checks how SudokuBoard keeps, for each row, column and 3x3 box, a CellSet of the digits still
 * free. It also checks how isValid judges a digit against the other cells of those three houses.
 */
package sudoku;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules that entering and clearing values rest on. */
public class SudokuBoardTest
{
    static boolean free(SudokuBoard b, int index, int value)
    {
        // A cell is row index / 9 and column index % 9; index 40, for example, is row 4, column 4.
        // A digit counts as free only if all three sets still hold it.
        return ((CellSet) b.rowSets.get(index / 9)).contains(value)
                && ((CellSet) b.colSets.get(index % 9)).contains(value)
                && ((CellSet) b.boxSets.get(SudokuBoard.boxOf(index))).contains(value);
    }

    @Test
    public void setValueKeepsTheFreeDigitsOfEachHouse()
    {
        SudokuBoard b = new SudokuBoard();
        b.setValue(0, 0, 5);
        assertFalse(((CellSet) b.rowSets.get(0)).contains(5));
        assertFalse(((CellSet) b.colSets.get(0)).contains(5));
        assertFalse(((CellSet) b.boxSets.get(0)).contains(5));
        // Cell 40 shares no house with cell 0, so 5 stays free there.
        assertTrue(free(b, 40, 5));
        // Cell 72 is row 8, column 0, which shares column 0 with the 5 at (0,0).
        assertFalse(b.candidateSet(72, true).contains(5));

        // A conflicting entry is stored but takes nothing out; clearing it gives nothing back.
        b.setValue(0, 8, 5);
        assertTrue(b.cells[8] == 5 && !b.isValid(0, 8, 5) && !b.isValid(0, 0, 5));
        assertTrue(((CellSet) b.colSets.get(8)).contains(5));
        b.setValue(0, 8, 0);
        // Still false after the clear, because the valid 5 at (0,0) still holds row 0.
        assertFalse(((CellSet) b.rowSets.get(0)).contains(5));

        // Clearing a valid entry frees its digit in all three houses.
        b.setValue(0, 0, 0);
        assertTrue(free(b, 0, 5));
    }

    @Test
    public void isValidLooksAtRowColumnAndBlockButNotTheCellItself()
    {
        SudokuBoard b = new SudokuBoard();
        b.setValue(4, 4, 7);
        // The cell's own value never counts against it.
        assertTrue(b.isValid(4, 4, 7));
        assertFalse(b.isValid(4, 0, 7));
        assertFalse(b.isValid(8, 4, 7));
        // (3,5) lies in the centre box together with (4,4).
        assertFalse(b.isValid(3, 5, 7));
        // (3,6) shares no row, column or box with (4,4).
        assertTrue(b.isValid(3, 6, 7));
        assertTrue(b.isValid(4, 0, 6));
    }
}
