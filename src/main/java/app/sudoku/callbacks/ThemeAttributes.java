package app.sudoku.callbacks;

/**
 * Resource ids of the attributes used for theming.
 */
public abstract class ThemeAttributes {
  /**
   * Entries are in ascending order, as Android expects for styleable attribute arrays. New ids go
   * in their sorted position.
   */
  public static final int[] attributeIds =
      {
          2130968658,
          2130968659,
          2130968759,
          2130968761,
          2130968764,
          2130968765,
          2130968766,
          2130968767,
          2130968768,
          2130968769,
          2130968770,
          2130968829,
          2130968830,
          2130968831,
          2130968832,
          2130968833,
          2130968834,
          2130968835,
          2130968836,
          2130968837,
          2130968838,
          2130968840,
          2130968974,
          2130968975
      };

}
