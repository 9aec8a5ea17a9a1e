/*
 * Produces a game status from a context, file name and lookup.
 */
package app.sudoku.lookup;

import G0.GameStatus;

import android.content.Context;

public interface StatusResolver {

  GameStatus resolve(final Context ctx, final String fileName, final ResourceLookup target);
}
