/*
 * Maps a resource name to its id within a context.
 */
package app.sudoku.lookup;

import android.content.Context;

public interface ResourceLookup {
  int findResourceId(Context ctx, String name);
  int findResourceIdChecked(Context ctx, String name, boolean useApplicationPkg);
}
