// Stand-in for a library state object read by GameStatus.fromState (which has no caller).
package d1;

public class Z0 {
    public boolean t, y, x;
    public int v, s;
}
