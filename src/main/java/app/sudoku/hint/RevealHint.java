/*
 * Fills one cell with its solved value. target.cell is a board index, and both the explanation and
 * apply read the value from game.solution() at that same index, so the text and the move agree.
 */
package app.sudoku.hint;

import android.graphics.Canvas;

import com.norbenix.sudoku.GameView;

import holder.HintCell;
import sudoku.SudokuBoard;

import images.HintText;

public final class RevealHint extends HintPainter {
    public HintCell target;

    public RevealHint(GameView owner) {
        super(owner);
    }

    @Override
    public String getTitle() {
        return "Reveal Hint.";
    }

    @Override
    public String getExplanation() {
        SudokuBoard game = view.getGame();
        return HintText.appendValue(new StringBuilder("The value "), game.solution()[target.cell],
                " was entered into the highlighted cell.");
    }

    @Override
    public void apply() {
        SudokuBoard game = view.getGame();
        // The board index is split into row and column: index 40 gives row 40 / 9 = 4 and column
        // 40 % 9 = 4.
        game.setValue(
                target.cell / 9,
                target.cell % 9,
                game.solution()[target.cell]
        );
    }

    @Override
    public void draw(Canvas canvas, int side) {
        drawCellBackground(canvas, paint, side, target.cell);
    }

    @Override
    public int getCellIndex() {
        return target.cell;
    }
}
