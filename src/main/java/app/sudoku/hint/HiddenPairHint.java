/*
 * Applies and shows a hidden pair hint described by data. data.type picks the house from
 * data.cells[0]: 1 is its row, 2 its column, and apply treats any other value as its box. draw
 * renders only types 1 to 3, and getExplanation throws for any other type. apply walks the house,
 * and in each cell listed in data.cells it marks the pair values and removes every other candidate
 * through SolverTechniques.removeCandidate.
 */
package app.sudoku.hint;

import android.graphics.Canvas;

import com.norbenix.sudoku.GameView;

import java.util.NoSuchElementException;

import sudoku.Cell;
import sudoku.CellSet;
import sudoku.SudokuBoard;
import images.HintText;

public final class HiddenPairHint extends HintPainter {
    public HiddenGroupData data;

    public HiddenPairHint(final GameView gameView) {
        super(gameView);
    }
    
    @Override
    public final void apply() {
        final SudokuBoard game = this.view.getGame();
        final int[] cells = this.data.cells;
        final int[] values = this.data.values;
        final int type = this.data.type;
        Iterable<Cell> house;
        if (type == 1) {
            // Cell indices run row by row, nine per row, so cell 23 lies in row 23 / 9 = 2 and
            // column 23 % 9 = 5.
            house = game.rowsIterable().get(cells[0] / 9);
        }
        else if (type == 2) {
            house = game.columnsIterable().get(cells[0] % 9);
        }
        else {
            house = game.boxesIterable().get(SudokuBoard.boxOf(cells[0]));
        }
        for (final Cell cell : house) {
            final int index = cell.index;
            // Only the cells named in data.cells are changed; the rest of the house is left as it
            // is.
            if (!HintPainter.contains(cells, index)) {
                continue;
            }
            final CellSet candidates = cell.candidates(true);
            int i = 0;
            // Visit every set candidate flag of the cell in ascending order.
            nextCandidate:
            while (true) {
                // The scan from n checks whether any set flag remains at or after i, and the loop
                // for this cell ends when none does; the inner scan from i then moves i onto that
                // flag.
                int n = i;
                while (true) {
                    final boolean[] bits = candidates.bits;
                    if (n >= bits.length) {
                        break nextCandidate;
                    }
                    if (bits[n]) {
                        while (true) {
                            if (i >= candidates.bits.length) {
                                throw new NoSuchElementException();
                            }
                            if (candidates.bits[i]) {
                                final int next = i + 1;
                                // The pair values are marked again for every remaining candidate
                                // of the cell.
                                for (final int value : values) {
                                    this.markCandidate(index, value);
                                }
                                // Flag positions serve as the candidate values themselves.
                                // Example: flags at 2, 5 and 7 with values {2, 5} leave 2 and 5
                                // marked and remove 7.
                                if (!HintPainter.contains(values, i)) {
                                    this.markCandidate(index, i);
                                    SolverTechniques.removeCandidate(index, i);
                                }
                                // Resume after the handled flag so that each set flag is visited
                                // once.
                                i = next;
                                continue nextCandidate;
                            }
                            ++i;
                        }
                    }
                    ++n;
                }
            }
        }
    }
    
    @Override
    public final void draw(final Canvas canvas, final int canvassize) {
        final int[] cells = this.data.cells;
        final int[] values = this.data.values;
        final int type = this.data.type;
        // Each house type draws its background first and then the note highlights over it; a type
        // outside 1 to 3 draws nothing.
        if (type == 1) {
            this.drawRowBackground(canvas, paint, canvassize, cells[0] / 9);
            this.drawRowNoteHighlights(canvas, paint, canvassize, cells[0] / 9, this.data.highlights, cells, values);
        }
        if (this.data.type == 2) {
            this.drawColumnBackground(canvas, paint, canvassize, cells[0] % 9);
            this.drawColumnNoteHighlights(canvas, paint, canvassize, cells[0] % 9, this.data.highlights, cells, values);
        }
        if (this.data.type == 3) {
            this.drawBoxBackground(canvas, paint, canvassize, SudokuBoard.boxOf(cells[0]));
            this.drawBlockNoteHighlights(canvas, paint, canvassize, SudokuBoard.boxOf(cells[0]), this.data.highlights, cells, values);
        }
    }
    
    @Override
    public final int getCellIndex() {
        // Always -1: the hint covers the cells in data.cells rather than one index.
        return -1;
    }
    
    @Override
    public final String getExplanation() {
        final StringBuilder sb = new StringBuilder();
        sb.append("The values ");
        sb.append(this.data.values[0]);
        sb.append(" and ");
        sb.append(this.data.values[1]);
        sb.append(" occur in exactly two cells in the ");
        String houseName = null;
        // Types other than 1, 2 and 3 throw a NullPointerException through throw null.
        switch (this.data.type) {
            default: {
                throw null;
            }
            case 3: {
                houseName = "BLOCK";
                break;
            }
            case 2: {
                houseName = "COLUMN";
                break;
            }
            case 1: {
                houseName = "ROW";
                break;
            }
        }
        sb.append(houseName.toLowerCase());
        sb.append(". Because one of the cells must contain the ");
        sb.append(this.data.values[0]);
        sb.append(" and the other must contain the ");
        // HintText.appendValue receives the builder, the second value and the closing text, and it
        // supplies the returned string.
        return HintText.appendValue(sb, this.data.values[1], ", the remaining values may be safely excluded as candidates from the two cells.");
    }
    
    @Override
    public final String getTitle() {
        return "Hidden Pairs";
    }
}
