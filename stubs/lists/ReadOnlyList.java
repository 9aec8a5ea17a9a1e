// Stand-in for a library read-only list walked by CellIterator mode 11.
package lists;

public interface ReadOnlyList {
    int getSize();

    Object get(int index);
}
