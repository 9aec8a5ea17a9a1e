/*
 * Maps each ColorKey to its position in ThemeAttributes.attributeIds once, when the class loads.
 * It then colours a Paint from the current theme by reading the attribute at that position.
 */
package app.sudoku.lookup;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;

import app.sudoku.callbacks.ColorKey;
import app.sudoku.callbacks.ThemeAttributes;

import java.util.Arrays;
import java.util.HashMap;

public final class ColorUtil {
  /**
   * Position of each key in ThemeAttributes.attributeIds. The ids are sorted, and so are the
   * names they belong to (case-sensitive), so the position is the rank of the key's name, not
   * its ordinal. Worked out once, as every colour a view draws looks it up.
   */
  private static final HashMap<ColorKey, Integer> indices = new HashMap<>();

  static {
    ColorKey[] keys = ColorKey.values();
    String[] names = new String[keys.length];
    for (int i = 0; i < keys.length; i++) {
      names[i] = keys[i].name();
    }
    // Sorting the names rather than the keys is what makes the position the name's rank. For
    // example, constants declared as ZETA then ALPHA give ALPHA 0 and ZETA 1.
    Arrays.sort(names);
    for (int i = 0; i < names.length; i++) {
      indices.put(ColorKey.valueOf(names[i]), i);
    }
  }

  /**
   * Sets the paint to the theme's colour for key.
   */
  public static void applyColor(Context ctx, Paint paint, ColorKey key) {
    TypedArray attrs = ctx.getTheme().obtainStyledAttributes(ThemeAttributes.attributeIds);
    // Black is used when the theme leaves that attribute undefined.
    paint.setColor(attrs.getColor(attributeIndices().get(key), Color.BLACK));
    // The styled-attribute array must be handed back after each use, since every call obtains a
    // new one.
    attrs.recycle();
  }

  public static HashMap<ColorKey, Integer> attributeIndices() {
    return indices;
  }
}
