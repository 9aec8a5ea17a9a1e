// Stand-in for a library status type named by StatusResolver (not callbacks.GameStatus).
package G0;

public class GameStatus {
}
