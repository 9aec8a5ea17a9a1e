package app.sudoku.callbacks;

import com.norbenix.sudoku.MainActivity;

import java.util.Stack;

public final class GameProgress
{
    public final MainActivity activity;

    public int selectedRow;

    public int selectedCol;

    public boolean notesMode;

    public boolean completed;

    public Stack undoStack;

    /**
     * A new game has cell (0, 0) selected, notes mode off, is not completed, and has an empty undo
     * stack.
     */
    public GameProgress(MainActivity parent)
    {
        activity = parent;

        selectedRow = 0;
        selectedCol = 0;
        notesMode = false;
        completed = false;
        undoStack = new Stack();
    }
}
