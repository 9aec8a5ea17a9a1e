package app.sudoku.callbacks;

import java.util.Random;

/**
 * Instances created in the same millisecond produce identical sequences.
 */
public final class RandomSource {

  /** Shared source of randomness, seeded with the current time. */
  public static final Random random = new Random(System.currentTimeMillis());
}
