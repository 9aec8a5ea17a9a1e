/*
 * Runs SudokuBoard.generate with a fixed seed on the shared RandomSource.random and checks the
 * resulting puzzles. The givens must equal the cells and have exactly one solution that agrees
 * with every given. countSolutions must leave the cells as they were. Level 2 must keep level 0's
 * grid and givens and add eight more. countSolutions is also checked on parsed boards and on the
 * empty board.
 */
package sudoku;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.sudoku.callbacks.RandomSource;
import org.junit.Test;

/** The puzzle generator behind New game and the levels, and the solution count it rests on. */
public class SudokuBoardGenerateTest
{
    private static SudokuBoard generate(int level)
    {
        // Reseeding before each board makes levels 0 and 2 draw the same numbers, which is what
        // lets the test compare them cell by cell.
        RandomSource.random.setSeed(1234L);
        SudokuBoard board = new SudokuBoard();
        board.level = level;
        board.generate();
        return board;
    }

    private static int givens(SudokuBoard board)
    {
        int count = 0;
        for (int value : board.givens)
            if (value != 0)
                count++;
        return count;
    }

    @Test
    public void generateGivesAUniquePuzzleWithMoreGivensWhenEasier()
    {
        SudokuBoard hard = generate(0);
        SudokuBoard easy = generate(2);
        for (SudokuBoard board : new SudokuBoard[] {hard, easy})
        {
            assertArrayEquals(board.givens, board.cells);
            // The clone taken before counting lets the next check prove that countSolutions undoes
            // any values it tries.
            int[] before = board.cells.clone();
            assertEquals(1, board.countSolutions());
            assertArrayEquals(before, board.cells);
            int[] solution = board.solution();
            for (int i = 0; i < 81; i++)
                if (board.givens[i] != 0)
                    assertEquals(solution[i], board.givens[i]);
        }
        // The same draws give the same puzzle; Easy then shows 4 * 2 more cells of the same grid.
        assertArrayEquals(hard.solution(), easy.solution());
        // Eight is the 4 * 2 from the comment above: level 2 shows exactly eight more givens than
        // level 0.
        assertEquals(givens(hard) + 8, givens(easy));
        for (int i = 0; i < 81; i++)
            if (hard.givens[i] != 0)
                assertEquals(hard.givens[i], easy.givens[i]);

        // At Hard no given can go: without any one of them the puzzle has more than one solution.
        for (int i = 0; i < 81; i++)
        {
            int value = hard.givens[i];
            if (value == 0)
                continue;
            // The cleared cell is paired with addValue, and its restoration with removeValue, so
            // the board's other bookkeeping stays in step with cells both during the count and
            // after it.
            hard.givens[i] = hard.cells[i] = 0;
            hard.addValue(i, value);
            assertTrue(hard.countSolutions() > 1);
            hard.givens[i] = hard.cells[i] = value;
            hard.removeValue(i, value);
        }
    }

    private static SudokuBoard parsed(String cells)
    {
        SudokuBoard board = new SudokuBoard();
        board.parse(cells);
        return board;
    }

    /** Without the stop, the empty board's count would never end. */
    @Test(timeout = 60000)
    public void countSolutionsStopsAtTwo()
    {
        // A solved grid less the four corners 1 3 / 3 1 of a rectangle over two blocks: two solutions.
        assertEquals(2, parsed("53467891267219534819834256785976.42.42685.79.713924856961537284287419635345286179")
                .countSolutions());
        // Row 0 holds 1 to 8 and its last cell's column holds the 9: none.
        assertEquals(0, parsed("12345678.........9" + ".".repeat(63)).countSolutions());

        SudokuBoard empty = new SudokuBoard();
        // The count must return on the empty board and leave every cell at zero.
        assertTrue(empty.countSolutions() > 1);
        assertArrayEquals(new int[81], empty.cells);
    }
}
