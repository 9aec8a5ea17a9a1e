package app.sudoku.callbacks;

import androidx.fragment.app.FragmentManager;

import com.norbenix.sudoku.MainActivity;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds an enabled flag and a list of listeners, bound to a parent object.
 */
public final class ListenerHolder {
  /**
   * Listeners are held in a copy-on-write list, so they can be iterated while others are added or
   * removed.
   */
  public boolean enabled;
  public final CopyOnWriteArrayList listeners;
  public Object parent;
  public d3.g handler;
  // 0 when the parent is a MainActivity, 1 when it is an FragmentManager.
  public int kind;

  public ListenerHolder(boolean starts)
  {
    this.enabled = starts;
    listeners = new CopyOnWriteArrayList();
  }

  public ListenerHolder(MainActivity parentActivity)
  {
    // A MainActivity parent starts enabled, while an FragmentManager parent starts disabled.
    this(true);
    kind = 0;
    parent = parentActivity;
  }

  public ListenerHolder(FragmentManager parentDialog)
  {
    this(false);
    kind = 1;
    parent = parentDialog;
  }
}
