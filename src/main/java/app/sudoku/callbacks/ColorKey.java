/*
 * Names the 24 themeable colors with the same names as the ThemeAttributes attributes, but in a
 * different order, so an ordinal here is not an index into attributeIds.
 */
package app.sudoku.callbacks;

/** The keys for the theme colors. */
public enum ColorKey {
  cellBackground, cellHighlight, givenBackground, valueColor, valueBadColor, gridColor, noteGoodColor,
  noteGoodHighlightColor, noteBadColor, noteBadHighlightColor, noteStrikethroughColor,
  noteStrikethroughHighlightColor, notesStateCellBackground, notesStateCellHighlight,
  notesStateGivenBackground, notesStateValueColor, hintStateCellBackground, hintStateCellHighlight,
  hintStateGivenBackground, hintStateValueColor, hintStateNoteHighlightColor, hintStateNoteGoodColor,
  hintStateNoteBadColor, numpadFilterColor
}
