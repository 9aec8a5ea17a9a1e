/*
 * An iterable of cell groups that can also be fetched by index.
 */
package sudoku;

public interface UnitList extends Iterable {
    CellGroup get(int i);
}
