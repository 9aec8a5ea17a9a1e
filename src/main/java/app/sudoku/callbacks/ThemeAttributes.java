/*
 * Lists the resource ids of the 24 theme color attributes, sorted alphabetically by attribute
 * name.
 */
package app.sudoku.callbacks;

import com.norbenix.sudoku.R;

/**
 * Resource ids of the attributes used for theming.
 */
public abstract class ThemeAttributes {
  /**
   * Code that indexes this array must follow this order: ColorKey.valueColor has ordinal 3, yet
   * attributeIds[3] is gridColor and valueColor sits at index 23.
   */
  public static final int[] attributeIds =
      {
          R.attr.cellBackground,
          R.attr.cellHighlight,
          R.attr.givenBackground,
          R.attr.gridColor,
          R.attr.hintStateCellBackground,
          R.attr.hintStateCellHighlight,
          R.attr.hintStateGivenBackground,
          R.attr.hintStateNoteBadColor,
          R.attr.hintStateNoteGoodColor,
          R.attr.hintStateNoteHighlightColor,
          R.attr.hintStateValueColor,
          R.attr.noteBadColor,
          R.attr.noteBadHighlightColor,
          R.attr.noteGoodColor,
          R.attr.noteGoodHighlightColor,
          R.attr.noteStrikethroughColor,
          R.attr.noteStrikethroughHighlightColor,
          R.attr.notesStateCellBackground,
          R.attr.notesStateCellHighlight,
          R.attr.notesStateGivenBackground,
          R.attr.notesStateValueColor,
          R.attr.numpadFilterColor,
          R.attr.valueBadColor,
          R.attr.valueColor
      };

}
