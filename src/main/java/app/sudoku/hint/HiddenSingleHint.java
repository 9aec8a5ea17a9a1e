/*
 * Shows a hidden single without changing the board. draw shades the house named by data.type and
 * data.index and highlights data.value in the single target cell. getCellIndex turns the house
 * index and the position inside that house into a board cell index, and draw uses that index too.
 */
package app.sudoku.hint;

import android.graphics.Canvas;

import com.norbenix.sudoku.GameView;

public final class HiddenSingleHint extends HintPainter {
    public HiddenSingleData data;

    public HiddenSingleHint(final GameView gameView) {
        super(gameView);
    }
    
    @Override
    public final void apply() {
        // This hint makes no board change here.
    }
    
    @Override
    public final void draw(final Canvas canvas, final int canvassize) {
        final int type = this.data.type;
        if (type == 1) {
            this.drawRowBackground(canvas, paint, canvassize, this.data.index);
            this.drawRowNoteHighlights(canvas, paint, canvassize, this.data.index, this.data.highlights, new int[] { this.getCellIndex() }, new int[] { this.data.value });
        }
        if (this.data.type == 2) {
            this.drawColumnBackground(canvas, paint, canvassize, this.data.index);
            this.drawColumnNoteHighlights(canvas, paint, canvassize, this.data.index, this.data.highlights, new int[] { this.getCellIndex() }, new int[] { this.data.value });
        }
        if (this.data.type == 3) {
            this.drawBoxBackground(canvas, paint, canvassize, this.data.index);
            this.drawBlockNoteHighlights(canvas, paint, canvassize, this.data.index, this.data.highlights, new int[] { this.getCellIndex() }, new int[] { this.data.value });
        }
    }
    
    @Override
    public final int getCellIndex() {
        // Type 1 reads index as a row and position as a column, and type 2 does the reverse. Any
        // other type reads index as a box numbered row by row, with position also counting row by
        // row inside the box.
        final int type = this.data.type;
        if (type == 1) {
            return this.data.index * 9 + this.data.position;
        }
        if (type == 2) {
            return this.data.position * 9 + this.data.index;
        }
        // Example: box 5, position 7 gives row 1*3 + 2 = 5 and column 2*3 + 1 = 7, so the cell is
        // 5*9 + 7 = 52.
        return (this.data.index / 3 * 3 + this.data.position / 3) * 9 + this.data.index % 3 * 3 + this.data.position % 3;
    }
    
    @Override
    public final String getExplanation() {
        final int type = this.data.type;
        String houseName;
        // Column is spelled in lower case and the others in capitals, but all are lowercased
        // below; a type outside 1 to 3 throws a NullPointerException.
        if (type != 2) {
            switch (type) {
                default: {
                    throw null;
                }
                case 3: {
                    houseName = "BLOCK";
                    break;
                }
                case 1: {
                    houseName = "ROW";
                    break;
                }
            }
        }
        else {
            houseName = "column";
        }
        return "Given the candidates for the highlighted " + houseName.toLowerCase() + ", one candidate appears only in the highlighted cell and therefore can only be played in the highlighted cell.";
    }
    
    @Override
    public final String getTitle() {
        return "Hidden Single Value";
    }
}
