/*
 * A Supplier whose get always returns null, whatever the constructor argument.
 */
package core.lazy;

import observe.Supplier;

/**
 * Supplies nothing.
 */
public final class EmptySupplier implements Supplier {
  public EmptySupplier(int unused) {
  }

  @Override
  public Object get() {
    return null;
  }
}
