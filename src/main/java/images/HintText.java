/*
 * Small helpers for hint output: decode a drawable into a bitmap list, name a house type, and
 * append a number plus a suffix.
 */
package images;

import android.graphics.BitmapFactory;
import android.view.View;

import java.util.ArrayList;

public final class HintText {
    public static void loadBitmap(View v, int id, ArrayList out) {
        out.add(BitmapFactory.decodeResource(v.getResources(), id));
    }

    /**
     * House type 1 is a row, 2 a column, any other a block.
     */
    public static String houseName(int type) {
        switch (type) {
            case 1:
                return "ROW";
            case 2:
                return "COLUMN";
            default:
                return "BLOCK";
        }
    }

    /**
     * Returns the builder's whole content, not just the part appended here.
     */
    public static String appendValue(StringBuilder sb, int v, String tail) {
        return sb.append(v).append(tail).toString();
    }
}
