// Stand-in for a library indexed view walked by CellIterator mode 13.
package views;

public interface IndexedView {
    int count();

    Object elementAt(int index);
}
