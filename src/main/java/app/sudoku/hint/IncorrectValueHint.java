/*
 * Marks one cell as holding a wrong value: draw fills its background, getCellIndex reports it, the
 * explanation quotes cell.value(), and apply changes nothing. cell must be set before draw,
 * getCellIndex or getExplanation.
 */
package app.sudoku.hint;

import android.graphics.Canvas;

import com.norbenix.sudoku.GameView;

import sudoku.Cell;

public final class IncorrectValueHint extends HintPainter {
    public Cell cell;

    public IncorrectValueHint(GameView view) {
        super(view);
    }

    @Override
    public void apply() {
        /* this is a no-op */
    }

    @Override
    public void draw(Canvas canvas, final int canvassize) {
        drawCellBackground(canvas, paint, canvassize, cell.index);
    }

    @Override
    public int getCellIndex() {
        return cell.index;
    }

    @Override
    public String getTitle() {
        return "Incorrect Value";
    }

    @Override
    public String getExplanation() {
        return "The value " + cell.value() + " does not belong in the highlighted cell.";
    }
}
