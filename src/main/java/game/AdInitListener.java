/*
 * Has only a no-argument constructor, with no fields or methods.
 */
package game;

/**
 * Waits on the ads initialisation; the app does nothing when it completes.
 */
public final class AdInitListener {
    public AdInitListener() {
    }
}
