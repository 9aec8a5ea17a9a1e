/*
 * Two long time fields, elapsed and lastTick, with two constructors that give them different
 * starting values.
 */
package app.sudoku.callbacks;

public final class TimerState
{
    public long elapsed;

    public long lastTick;

    // Both times start at the "unset" sentinel value.
    public TimerState()
    {
        // This is Long.MIN_VALUE + 1, whereas TimerState(int) leaves both times at 0.
        elapsed = -9223372036854775807L;
        lastTick = -9223372036854775807L;
    }

    // Leaves both times at zero.
    public TimerState(int unused)
    {
    }
}
