/*
 * Holds one cell's nine pencil-mark flags, all off when created.
 */
package app.sudoku.callbacks;

/**
 * The pencil marks of one cell: notes[d - 1] is digit d.
 */
public final class CandidateCell {
    public boolean[] notes = new boolean[9];

    public CandidateCell() {
    }
}
