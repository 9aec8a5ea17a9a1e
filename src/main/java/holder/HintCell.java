/*
 * Holds one cell index, which the constructor leaves at zero.
 */
package holder;

/**
 * The cell (0-80) a reveal hint fills in.
 */
public final class HintCell {
    public int cell;

    public HintCell(int unused) {
    }
}
