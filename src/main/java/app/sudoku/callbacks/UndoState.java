/*
 * Per-game state tied to its MainActivity: progress and level counters, the sticky and notes mode
 * flags, and the stack of undo entries.
 */
package app.sudoku.callbacks;

import com.norbenix.sudoku.MainActivity;

import java.util.Stack;

public final class UndoState
{
    public final MainActivity activity;

    public int progress;

    public int level;

    public boolean stickyState;

    public boolean notesState;

    public Stack undoStack;

    /**
     * A new game has progress 0 and level 0, sticky and notes modes off, and an empty undo stack.
     */
    public UndoState(MainActivity parent)
    {
        activity = parent;

        progress = 0;
        level = 0;
        stickyState = false;
        notesState = false;
        // The Stack is raw, so entries of any type can be pushed, and it starts empty.
        undoStack = new Stack();
    }
}
