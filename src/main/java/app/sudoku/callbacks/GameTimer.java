package app.sudoku.callbacks;

public final class GameTimer
{
    public long startTime;

    public long endTime;

    // Both times start at the "unset" sentinel value.
    public GameTimer()
    {
        // This is Long.MIN_VALUE + 1, whereas GameTimer(int) leaves both times at 0.
        startTime = -9223372036854775807L;
        endTime = -9223372036854775807L;
    }

    // Leaves both times at zero.
    public GameTimer(int unused)
    {
    }
}
