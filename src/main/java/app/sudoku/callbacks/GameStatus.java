/*
 * Describes a game as a kind code plus two counters, usually built by fromState from a game state.
 * The checks run in order won, filled, not started, so a game matching several flags takes the
 * first that matches. Only the in-progress kind carries numbers.
 */
package app.sudoku.callbacks;

import d1.Z0;

public final class GameStatus
{
    /**
     * One of WON, FILLED, NOT_STARTED or IN_PROGRESS (3, 2, 0, 1) when built by fromState or the
     * no-argument constructor.
     */
    public int kind;

    public int secondary;

    public int primary;

    private static final int WON = 3;

    private static final int FILLED = 2;

    static final int NOT_STARTED = 0;

    static final int IN_PROGRESS = 1;

    public GameStatus(){
      kind = NOT_STARTED;
      primary = 0;
      secondary = 0;
    }

    /**
     * Arguments are taken as kind, primary, secondary.
     */
    public GameStatus(int m, int f, int s){
      kind = m;
      primary = f;
      secondary = s;
    }

    public GameStatus(int m, int s, int f, boolean flag){
      kind = m;
      secondary = s;
      primary = f;
    }

    // Leaves all fields at zero.
    public GameStatus(int unused){
    }

    public static GameStatus fromState(Z0 game)
    {
        if (game.t) {
          return new GameStatus(WON, 0, 0);
        }
        else if (game.y) {
          return new GameStatus(FILLED, 0, 0);
        }
        else if (game.x) {
          return new GameStatus(NOT_STARTED, 0, 0);
        }

        // Passed as the second constructor argument, so primary receives game.v and secondary
        // receives game.s.
        int s = game.v;
        int f = game.s;

        return new GameStatus(IN_PROGRESS, s, f);
    }

    /** Whether this status has the {@link #WON} kind. */
    public boolean isComplete()
    {
        return kind == WON;
    }
}
