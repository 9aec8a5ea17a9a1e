/*
 * Draws a grid of fourteen image buttons and turns touches on them into selection flags and calls
 * on the hosting MainActivity. onMeasure picks one of three layouts from orientation and aspect,
 * sets layoutMode and the static buttonIndexMap, and sizes the view to square cells. onDraw and
 * onTouchEvent both read those two values, so measuring must happen before either. buttonStates
 * holds one flag per button number and chooses between each button's unselected and selected
 * bitmap when drawing. A touch is mapped to a grid position, then through buttonIndexMap to a
 * button number, which updates buttonStates and, on a press, calls the activity.
 */
package com.norbenix.sudoku;

import app.sudoku.callbacks.ColorKey;
import app.sudoku.callbacks.GameStatus;
import app.sudoku.callbacks.ThemeAttributes;

import app.sudoku.lookup.ColorUtil;

import images.HintText;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

public class NumberPadView extends View {
    public final Paint paint;
    /**
     * Holds the 28 bitmaps loaded in the constructor; button b uses index 2b when unselected and
     * 2b+1 when selected.
     */
    public final ArrayList bitmaps; // of Bitmap
    /**
     * One flag per button number: 0 to 9 are number buttons with 0 as clear, 10 undo, 11 hint, 12
     * notes and 13 sticky; getters and setters below read and write these same slots.
     */
    public final boolean[] buttonStates;
    public final MainActivity mainActivity;
    public int layoutMode; // 1 for portrait 7x2, 2 for landscape 5x3, 3 for landscape 2x7
    /**
     * Set by onMeasure to one of the three order arrays and, being static, shared by every
     * instance. Only even entries are read: entry 2p is the unselected bitmap index of the button
     * drawn at grid position p, so halving it gives the button number.
     */
    public static int[] buttonIndexMap;
    /**
     * Example: position 0 reads 20, button 10, and position 13 reads 0, button 0; row one holds
     * undo, hint and 1 to 5, row two notes, sticky, 6 to 9 and clear.
     */
    public static final int[] portraitOrder = new int[]{
            20, 21, 22, 23,
            2, 3, 4, 5, 6, 7, 8, 9, 10, 11,
            24, 25, 26, 27,
            12, 13, 14, 15, 16, 17, 18, 19,
            0, 1
    };
    /**
     * Used for the 5x3 layout: the even entries give 1 to 5, then 6 to 9 and clear, then undo,
     * hint, notes and sticky in the four-cell last row.
     */
    public static final int[] landscapeTwoRowOrder = new int[]{
            2, 3, 4, 5, 6, 7, 8, 9, 10, 11,
            12, 13, 14, 15, 16, 17, 18, 19,
            0, 1,
            20, 21, 22, 23, 24, 25, 26, 27
    };
    /**
     * Used for the two-column layout: the even entries give undo and hint, notes and sticky, then
     * the pairs 1 and 6, 2 and 7, 3 and 8, 4 and 9, and 5 and clear.
     */
    public static final int[] landscapeThreeColumnOrder = new int[] {
            20, 21, 22, 23, 24, 25, 26, 27,
            2, 3, 12, 13, 4, 5, 14, 15, 6, 7, 16, 17, 8, 9, 18, 19, 10, 11,
            0, 1
    };

    public NumberPadView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        Context mainActivityContext = context;
        // Walks down the ContextWrapper chain until an Activity is reached, since the view may be
        // inflated with a wrapped context.
        while (!(mainActivityContext instanceof Activity) && (mainActivityContext instanceof ContextWrapper)) {
            mainActivityContext = ((ContextWrapper) mainActivityContext).getBaseContext();
        }
        // Stays null when no Activity is found; a found Activity must be a MainActivity or the
        // cast throws ClassCastException.
        mainActivity = mainActivityContext instanceof Activity ? (MainActivity) mainActivityContext : null;

        paint = new Paint();
        paint.setARGB(255, 0, 0, 0);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTypeface(Typeface.create(Typeface.SERIF, Typeface.NORMAL));
        bitmaps = new ArrayList(28);
        // Two bitmaps per button, in button order: unselected, then selected
        HintText.loadBitmap(this, R.drawable.numpad_clear, bitmaps);
        HintText.loadBitmap(this, R.drawable.numpad_clear_selected, bitmaps);
        HintText.loadBitmap(this, R.drawable.numpad_1, bitmaps);
        HintText.loadBitmap(this, R.drawable.numpad_1_selected, bitmaps);
        HintText.loadBitmap(this, R.drawable.numpad_2, bitmaps);
        HintText.loadBitmap(this, R.drawable.numpad_2_selected, bitmaps);
        HintText.loadBitmap(this, R.drawable.numpad_3, bitmaps);
        HintText.loadBitmap(this, R.drawable.numpad_3_selected, bitmaps);
        HintText.loadBitmap(this, R.drawable.numpad_4, bitmaps);
        HintText.loadBitmap(this, R.drawable.numpad_4_selected, bitmaps);
        HintText.loadBitmap(this, R.drawable.numpad_5, bitmaps);
        HintText.loadBitmap(this, R.drawable.numpad_5_selected, bitmaps);
        HintText.loadBitmap(this, R.drawable.numpad_6, bitmaps);
        HintText.loadBitmap(this, R.drawable.numpad_6_selected, bitmaps);
        HintText.loadBitmap(this, R.drawable.numpad_7, bitmaps);
        HintText.loadBitmap(this, R.drawable.numpad_7_selected, bitmaps);
        HintText.loadBitmap(this, R.drawable.numpad_8, bitmaps);
        HintText.loadBitmap(this, R.drawable.numpad_8_selected, bitmaps);
        HintText.loadBitmap(this, R.drawable.numpad_9, bitmaps);
        HintText.loadBitmap(this, R.drawable.numpad_9_selected, bitmaps);
        HintText.loadBitmap(this, R.drawable.numpad_undo, bitmaps);
        HintText.loadBitmap(this, R.drawable.numpad_undo_selected, bitmaps);
        HintText.loadBitmap(this, R.drawable.numpad_hint, bitmaps);
        HintText.loadBitmap(this, R.drawable.numpad_hint_selected, bitmaps);
        HintText.loadBitmap(this, R.drawable.numpad_notes, bitmaps);
        HintText.loadBitmap(this, R.drawable.numpad_notes_selected, bitmaps);
        HintText.loadBitmap(this, R.drawable.numpad_lock, bitmaps);
        HintText.loadBitmap(this, R.drawable.numpad_lock_selected, bitmaps);

        buttonStates = new boolean[14];
        // Portrait default until onMeasure picks the actual layout.
        layoutMode = 1;
    }

    public boolean getNotesState() {
        return buttonStates[12];
    }

    public void setNotesState(final boolean b) {
        buttonStates[12] = b;
    }

    /**
     * Returns the lowest selected index from 0 to 9, skipping undo, hint, notes and sticky, or -1
     * when none is selected.
     */
    public int getSelectedNumber() {
        for (int i = 0; i < buttonStates.length; i++)
        {
            if ((i != 10) && (i != 11) && (i != 12) && (i != 13) && buttonStates[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Only sets the given flag; values outside 0 to 9 are ignored and other flags are left as they
     * are, so if two numbers end up set getSelectedNumber reports the lower one.
     */
    public void setSelectedNumber(final int index) {
        if (index >= 0 && index <= 9) {
            buttonStates[index] = true;
        }
    }

    public boolean getStickyState() {
        return buttonStates[13];
    }

    public void setStickyState(final boolean b) {
        buttonStates[13] = b;
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        final Resources resources = getResources();
        int columns;
        // The column count must match the layout onMeasure chose: 5 for the 5x3 grid, 2 for the
        // two-column grid, 7 in portrait. Cells are square, with side width divided by columns.
        if (resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (layoutMode == 2) {
                columns = 5;
            } else {
                columns = 2;
            }
        } else {
            columns = 7;
        }
        final int length = getWidth() / columns;
        for (int i = 0; i < buttonStates.length; i++) {
            // Positions fill rows left to right; with 5 columns, position 12 is row 2, column 2,
            // and then also gets the half-cell shift below.
            final int currentColumn = i % columns;
            final int currentRow = i / columns;
            int left = length * currentColumn;
            int top = length * currentRow;
            // In the 5x3 layout the last row is shifted down by 10 pixels
            // and right by half a cell to center it
            if ((layoutMode == 2) && (currentRow == 2)) {
                top += 10;
                left += length / 2;
            }
            int bitmapIndex = buttonIndexMap[i * 2];
            // bitmapIndex / 2 is the button number, and a set flag moves to the selected bitmap at
            // the next odd index.
            if (buttonStates[bitmapIndex / 2]) {
                bitmapIndex = bitmapIndex + 1;
            }
            Bitmap bitmap = (Bitmap) bitmaps.get(bitmapIndex);
            final float leftF = left;
            final float topF = top;
            final float lengthF = length;
            // Theme attributes are obtained once per button on every draw and recycled below.
            TypedArray themeColors = getContext().getTheme().obtainStyledAttributes(ThemeAttributes.attributeIds);
            ColorMatrix colorMatrix = new ColorMatrix();
            // ColorUtil.attributeIndices must return a HashMap holding an Integer for
            // numpadFilterColor, used as an index into ThemeAttributes.attributeIds; otherwise a
            // cast or unboxing fails.
            int filterColor = (Integer) ((HashMap) ColorUtil.attributeIndices()).get(ColorKey.numpadFilterColor);
            // A black filter color, or a missing attribute since black is the default, picks the
            // stronger offset. Each RGB channel c becomes 1.5c minus 175 here or 1.5c minus 100
            // otherwise, clamped to 0..255, with alpha unchanged; c = 200 gives 125 or 200.
            if (Color.BLACK == themeColors.getColor(filterColor, Color.BLACK)) {
                colorMatrix.set(new float[]{
                        1.5f, 0.0f, 0.0f, 0.0f, -175.0f,
                        0.0f, 1.5f, 0.0f, 0.0f, -175.0f,
                        0.0f, 0.0f, 1.5f, 0.0f, -175.0f,
                        0.0f, 0.0f, 0.0f, 1.0f, 0.0f
                });

            }
            else
            {
                colorMatrix.set(new float[]{
                        1.5f, 0.0f, 0.0f, 0.0f, -100.0f,
                        0.0f, 1.5f, 0.0f, 0.0f, -100.0f,
                        0.0f, 0.0f, 1.5f, 0.0f, -100.0f,
                        0.0f, 0.0f, 0.0f, 1.0f, 0.0f
                });
            }
            themeColors.recycle();
            ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
            paint.setColorFilter(colorFilter);
            // Scales the bitmap so its width fills the cell and centers it vertically in the
            // leftover height: a 100-pixel cell and a 200x160 bitmap give scale 0.5, scaled height
            // 80 and a 10-pixel top offset.
            final float scale = lengthF / bitmap.getWidth();
            final float topScaled = lengthF - (bitmap.getHeight() * scale);
            final float bitmapTop = topF + (topScaled / 2.0f);
            final Matrix matrix = new Matrix();
            matrix.postTranslate(leftF, bitmapTop);
            // preScale applies before the earlier postTranslate, so the image is scaled in place
            // and then moved to (leftF, bitmapTop) without the offset being scaled.
            matrix.preScale(scale, scale);
            paint.setFilterBitmap(true);
            canvas.drawBitmap(bitmap, matrix, paint);
        }
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int desiredWidth;
        int desiredHeight;
        final Resources resources = getResources();
        final int orientation = resources.getConfiguration().orientation;
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (width > height) {
                // layout as a 5x3 grid
                desiredWidth = width / 5;
                desiredHeight = height / 3;
                layoutMode = 2;
            } else {
                // layout as a 2x7 grid
                desiredWidth = width / 2;
                desiredHeight = height / 7;
                layoutMode = 3;
            }
        } else {
            // layout as a 7x2 grid
            desiredWidth = width / 7;
            desiredHeight = height / 2;
            layoutMode = 1;
        }
        // onDraw and onTouchEvent map grid positions to buttons through the array chosen here.
        if (layoutMode == 1) {
            buttonIndexMap = portraitOrder;
        } else if (layoutMode == 2) {
            buttonIndexMap = landscapeTwoRowOrder;
        } else {
            buttonIndexMap = landscapeThreeColumnOrder;
        }
        // Example in portrait with 700x300 offered: cells could be 100 wide or 150 tall, so units
        // is 100 and the view measures 700x200.
        final int units = Math.min(desiredWidth, desiredHeight);
        int measuredWidth;
        int measuredHeight;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (layoutMode == 2) {
                measuredWidth = units * 5;
                measuredHeight = (units * 3) + 10; // 10 extra pixels for the shifted last row
            } else {
                measuredWidth = units * 2;
                measuredHeight = units * 7;
            }
        } else {
            measuredWidth = units * 7;
            measuredHeight = units * 2;
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent event) {
        final int width = getWidth();
        final int height = getHeight();
        GameStatus gameStatus = null;
        // Only a point inside the view is mapped to a button; otherwise gameStatus stays null and
        // the code after the mapping releases held buttons.
        if (!(event.getX() < 0.0f || event.getX() >= width ||
                event.getY() < 0.0f || event.getY() >= height)) {
            // touched is used as a holder: kind is the row, secondary the grid position and
            // primary the button number filled in below.
            final GameStatus touched = new GameStatus(0);
            touched.primary = -1;
            if (layoutMode == 2) {
                final int length = width / 5;
                // Rows share the height minus the 10-pixel gap. At 500x310 length and rowHeight
                // are 100, and a touch at (260, 250) gives row (250 - 10) / 100 = 2 and position
                // 10 + 210 / 100 = 12, whose entry 24 is the notes button.
                final int rowHeight = (height - 10) / 3;
                // touch within the top two rows
                if (event.getY() < length * 2) {
                    touched.kind = (int) (event.getY() / rowHeight);
                    touched.secondary = touched.kind * 5 + (int) (event.getX() / length);
                    gameStatus = touched;
                } else {
                    // the last row is shifted right by half a cell and down by 10 pixels
                    final int x = (int) event.getX();
                    final int y = (int) event.getY();
                    final int rightEdge = width - length / 2;
                    // Touches in the half-cell margins beside the last row, or in the gap between
                    // y = 2 * length and y = height - length, hit no button and leave gameStatus
                    // null.
                    if (x < rightEdge && x >= length / 2 && y >= height - length) {
                        touched.kind = (int) ((event.getY() - 10) / rowHeight);
                        touched.secondary = touched.kind * 5 + (int) ((event.getX() - length / 2.0f) / length);
                        gameStatus = touched;
                    }
                }
            } else if (layoutMode == 3) {
                final int columnWidth = width / 2;
                final int rowHeight = height / 7;
                // Two columns of seven rows, so the position is row times 2 plus column.
                touched.kind = (int) (event.getY() / rowHeight);
                touched.secondary = touched.kind * 2 + (int) (event.getX() / columnWidth);
                gameStatus = touched;
            } else {
                final int columnWidth = width / 7;
                final int rowHeight = height / 2;
                // Seven columns of two rows, so the position is row times 7 plus column.
                touched.kind = (int) (event.getY() / rowHeight);
                touched.secondary = touched.kind * 7 + (int) (event.getX() / columnWidth);
                gameStatus = touched;
            }
            // Each button has two bitmaps; halving the bitmap index gives the button number 0 to 13
            if (gameStatus != null) {
                gameStatus.primary = buttonIndexMap[gameStatus.secondary * 2] / 2;
            }
        }
        final boolean[] localButtonStates = buttonStates;
        if (gameStatus != null) {
            // Called for every event that lands on a button, including move and up events.
            super.performClick();
            int selectedNumber = gameStatus.primary;
            // Notes and Sticky always toggle selection state
            if ((selectedNumber == 12) || (selectedNumber == 13)) {
                // notes and sticky are toggled below
            } else if (localButtonStates[13] && (selectedNumber != 10) && (selectedNumber != 11)) {
                // With sticky on, a number or clear button stays selected after release; the press
                // below skips enterNumber while sticky, leaving the choice for getSelectedNumber
                // to report.
                localButtonStates[selectedNumber] = true;
            } else {
                // Otherwise the button reads as selected only while held, and ACTION_UP clears it.
                localButtonStates[selectedNumber] = event.getAction() != MotionEvent.ACTION_UP;
            }
            // Deselect the other number buttons, except when sticky mode is on
            // and Undo or Hint was pressed
            if (!(localButtonStates[13] && (selectedNumber == 10 || selectedNumber == 11)))
            {
                // Clears every flag but notes, sticky and the pressed one, so at most one number
                // stays selected; pressing notes or sticky also clears any selected number.
                for (int j = 0; j < localButtonStates.length; j++)
                {
                    if( (j != 12) && (j != 13) && (j != gameStatus.primary) )
                    {
                        localButtonStates[j] = false;
                    }
                }
            }
            // Only ACTION_DOWN runs an action, so one press triggers once even though move and
            // up events also arrive here.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                selectedNumber = gameStatus.primary;
                if (selectedNumber == 10) {
                    // Undo and hint both turn notes off before calling toggleNotes on the
                    // activity.
                    mainActivity.undoPressed(this);
                    localButtonStates[12] = false;
                    mainActivity.toggleNotes(this);
                } else if (selectedNumber == 11) {
                    mainActivity.hintPressed(this);
                    localButtonStates[12] = false;
                    mainActivity.toggleNotes(this);
                } else if (selectedNumber == 12) {
                    // Notes and sticky are kept mutually exclusive: turning either on turns the
                    // other off, and the activity gets both toggleSticky and toggleNotes.
                    localButtonStates[12] = !localButtonStates[12];
                    if (localButtonStates[12]) {
                        localButtonStates[13] = false;
                    }
                    mainActivity.toggleSticky(this);
                    mainActivity.toggleNotes(this);
                } else if (selectedNumber == 13) {
                    localButtonStates[13] = !localButtonStates[13];
                    Log.d("sudoku", "Sticky " + localButtonStates[13]);
                    if (localButtonStates[13]) {
                        localButtonStates[12] = false;
                    }
                    mainActivity.toggleSticky(this);
                    mainActivity.toggleNotes(this);
                } else if (!getStickyState()) {
                    Log.d("sudoku", String.format("Button value %d", gameStatus.primary));
                    mainActivity.enterNumber(gameStatus.primary);
                }
            }
            invalidate();
            // Returning true keeps the move and up events of this gesture coming here, which is
            // how ACTION_UP releases a held button.
            return true;
        }
        // Reached for touches outside the view or in a layout gap: unless sticky is on, every flag
        // but notes and sticky is cleared. Returning false on a down event means the rest of that
        // gesture is not delivered to this view.
        if (!localButtonStates[13]) {
            for (int i = 0; i < localButtonStates.length; i++)
            {
                if( (i != 12) && (i != 13) )
                {
                    localButtonStates[i] = false;
                }
            }
        }
        invalidate();
        return false;
    }
}
