package core.lazy;

import chain.Chain;
import observe.Observer;
import observe.Supplier;
import view.Inset;

/**
 * Supplier whose delegate can be observed until it becomes available.
 */
public final class LazyProvider implements Supplier {
  public static final Inset NO_OP_OBSERVER = new Inset(18);

  /**
   * Marks a delegate that is not ready yet.
   *
   * <p>If delegate == SENTINEL then supplier isn't ready.
   *
   * <p>If delegate != SENTINEL then supplier is ready.
   */
  public static final EmptySupplier SENTINEL = new EmptySupplier(1);

  public volatile Supplier delegate;

  public Observer waiters;

  /**
   * Constructor.
   *
   * @param waiters Initial observer.
   * @param delegate Initial delegate.
   */
  public LazyProvider(Inset waiters, Supplier delegate) {
    this.waiters = waiters;
    this.delegate = delegate;
  }

  public void subscribe(Observer obs) {
    // Read the volatile field once, so the check and the callback below use the same delegate.
    Supplier current = delegate;
    if (current != SENTINEL) {
      obs.onReady(current);
    } else {
      // Check again under the lock so that an observer added while the
      // delegate is being set is not lost.
      Supplier supplier;
      synchronized (this) {

        Supplier locked = delegate;
        if (locked != SENTINEL) {
          supplier = locked;
        } else {
          supplier = null;

          // Chain the new observer onto the waiting ones.
          waiters = new Chain(waiters, 5, obs);
        }
      }

      // The observer is notified outside the lock, so its callback never runs while this monitor
      // is held.
      if (supplier != null) {
        obs.onReady(supplier);
      }
    }
  }

  @Override
  public Object get() {
    return delegate.get();
  }
}
