/*
 * Iterator whose behaviour is set by an integer mode fixed at construction: mode 0 walks the
 * member indexes of a CellSet, modes 1 to 10 yield cells, LineRefs or Box objects of a sudoku
 * board, 11 walks a ReadOnlyList, 12 reads through q and r of its source, and 13 walks an
 * IndexedView. The source field is cast to the type its mode expects, so a mismatched pair fails
 * with ClassCastException on first use. Index is the only mutable state; every mode but 13 counts
 * it up from 0. No mode supports removal.
 */
package sudoku;

import com.google.android.gms.internal.ads.PD;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import lists.ReadOnlyList;

import views.IndexedView;

// One iterator type for several sources; the mode selects what is iterated.
public class CellIterator implements Iterator {
    /**
     * Selector for every switch below; the Iterable constructor accepts any value, and values
     * above 12 fall to the IndexedView branch.
     */
    public final int mode;
    public final Object source;
    /**
     * Next position to inspect for modes 0 to 12, or for mode 13 the number of elements still to
     * return. The ReadOnlyList constructor leaves it at its default of 0.
     */
    public int index;

    public CellIterator(Iterable iterable, int mode) {
        this.mode = mode;
        this.source = iterable;
        this.index = 0;
    }

    public CellIterator(ReadOnlyList list) {
        this.mode = 11;
        this.source = list;
    }

    public CellIterator(IndexedView view) {
        this.mode = 13;
        this.source = view;
        // Starts at the view's count so hasNext stays true while any element remains; the count is
        // read again on each next.
        this.index = view.count();
    }

    @Override
    public final boolean hasNext() {
        switch (mode) {
            // Scans from index without advancing it; next repeats the scan and then moves index
            // past the hit.
            case 0: {
                int pos = index;
                boolean[] bits = ((CellSet) source).bits;
                while (pos < bits.length) {
                    if (bits[pos]) {
                        return true;
                    }
                    pos++;
                }
                return false;
            }
            case 1:
                return index < 9;
            case 2:
                return index < 3;
            case 3:
                return index < 3;
            case 4:
                return index < 3;
            case 5:
                return index < 3;
            case 6:
                return index < 9;
            case 7:
                return index < 9;
            case 8:
                return index < 9;
            case 9:
                return index < 9;
            case 10:
                return index < 9;
            case 11:
                return index < ((ReadOnlyList) source).getSize();
            case 12:
                // True while index is still inside q or r reports more items.
                return index < ((PD) source).q.size() || ((PD) source).r.hasNext();
            default:
                return index > 0;
        }
    }

    @Override
    public final Object next() {
        switch (mode) {
            case 0:
                while (true) {
                    boolean[] bits = ((CellSet) source).bits;
                    if (index >= bits.length) {
                        throw new NoSuchElementException();
                    }
                    // Returns the member index itself, boxed as an Integer, and leaves index just
                    // past it; e.g. members 2 and 5 yield 2, then 5.
                    if (bits[index]) {
                        int found = index;
                        index = found + 1;
                        return found;
                    }
                    index++;
                }
            case 1: {
                int pos = index;
                if (pos >= 9) {
                    throw new NoSuchElementException();
                }
                Box box = (Box) source;
                int boxIndex = box.index;
                // Top-left cell of box boxIndex plus pos/3 rows and pos%3 columns; e.g. box 4, pos
                // 5: indexOf(3,3) = 30, plus 9 and 2, gives 41, which is row 4, column 5.
                Cell newCell = new Cell(box.board, SudokuBoard.indexOf((boxIndex / 3) * 3, (boxIndex % 3) * 3) + ((pos / 3) * 9) + (pos % 3));
                index++;
                return newCell;
            }
            case 2: {
                int pos = index;
                if (pos >= 3) {
                    throw new NoSuchElementException();
                }
                LineRef lineRef = (LineRef) source;
                int box = lineRef.box;
                Cell newCell2 = new Cell(lineRef.board, SudokuBoard.indexOf((box / 3) * 3 + pos, (box % 3) * 3 + lineRef.line));
                index++;
                return newCell2;
            }
            case 3: {
                int pos = index;
                if (pos >= 3) {
                    throw new NoSuchElementException();
                }
                BoardRef boardRef = (BoardRef) source;
                // Each call builds a fresh LineRef for the same board and box with line set to
                // pos, so exactly three come out, numbered 0 to 2.
                LineRef lineRef = new LineRef(0);
                lineRef.board = boardRef.board;
                lineRef.box = boardRef.box;
                lineRef.line = pos;
                index = pos + 1;
                return lineRef;
            }
            case 4: {
                int pos = index;
                if (pos >= 3) {
                    throw new NoSuchElementException();
                }
                LineRef lineRef2 = (LineRef) source;
                int box = lineRef2.box;
                // Walks along one row of a box, with row offset line and column offset pos.
                Cell newCell3 = new Cell(lineRef2.board, SudokuBoard.indexOf((box / 3) * 3 + lineRef2.line, (box % 3) * 3 + pos));
                index++;
                return newCell3;
            }
            case 5: {
                int pos = index;
                if (pos >= 3) {
                    throw new NoSuchElementException();
                }
                BoardRef boardRef2 = (BoardRef) source;
                // Same as mode 3 except the LineRef is constructed with 1 rather than 0.
                LineRef lineRef = new LineRef(1);
                lineRef.board = boardRef2.board;
                lineRef.box = boardRef2.box;
                lineRef.line = pos;
                index = pos + 1;
                return lineRef;
            }
            case 6: {
                int pos = index;
                if (pos >= 9) {
                    throw new NoSuchElementException();
                }
                // Hands out nine Box objects for indexes 0 to 8, built with third argument 0;
                // modes 8 and 10 differ only in passing 1 and 2.
                Box boxesIterator = new Box(((BoardHolder) source).board, pos, 0);
                index = pos + 1;
                return boxesIterator;
            }
            case 7: {
                int pos = index;
                if (pos >= 9) {
                    throw new NoSuchElementException();
                }
                Box box2 = (Box) source;
                // Treats the source's index as a column: pos 0 to 8 gives cells index, 9 + index,
                // up to 72 + index.
                Cell cellIter = new Cell(box2.board, (pos * 9) + box2.index);
                index = pos + 1;
                return cellIter;
            }
            case 8: {
                int pos = index;
                if (pos >= 9) {
                    throw new NoSuchElementException();
                }
                Box boxesIterator2 = new Box(((BoardHolder) source).board, pos, 1);
                index = pos + 1;
                return boxesIterator2;
            }
            case 9: {
                int pos = index;
                if (pos >= 9) {
                    throw new NoSuchElementException();
                }
                Box box3 = (Box) source;
                // Treats the source's index as a row: cells index*9 through index*9 + 8.
                Cell cellIter2 = new Cell(box3.board, (box3.index * 9) + pos);
                index = pos + 1;
                return cellIter2;
            }
            case 10: {
                int pos = index;
                if (pos >= 9) {
                    throw new NoSuchElementException();
                }
                Box boxesIterator3 = new Box(((BoardHolder) source).board, pos, 2);
                index = pos + 1;
                return boxesIterator3;
            }
            case 11: {
                // Checks bounds through hasNext, which reads the list size on every call.
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                ReadOnlyList list = (ReadOnlyList) source;
                int pos = index;
                index = pos + 1;
                return list.get(pos);
            }
            case 12: {
                int pos = index;
                PD pd = (PD) source;
                // Positions already in q are returned directly and advance index; otherwise r's
                // next item is appended to q and the call repeats, which then returns it from q.
                if (pos < pd.q.size()) {
                    List list = pd.q;
                    int current = index;
                    index = current + 1;
                    return list.get(current);
                }
                pd.q.add(pd.r.next());
                return next();
            }
            default: {
                IndexedView range = (IndexedView) source;
                int pos = index;
                index = pos - 1;
                // Turns the remaining count into a position: with count 3, index 3, 2 and 1
                // returns elementAt 0, 1 and 2, so the view is walked front to back.
                return range.elementAt(range.count() - pos);
            }
        }
    }

    @Override
    public final void remove() {
        // Every mode throws; only the message differs.
        switch (mode) {
            case 0:
                throw new UnsupportedOperationException("no changes allowed");
            case 1:
                throw new UnsupportedOperationException("no changes allowed");
            case 2:
                throw new UnsupportedOperationException("no changes allowed");
            case 3:
                throw new UnsupportedOperationException("no changes allowed");
            case 4:
                throw new UnsupportedOperationException("no changes allowed");
            case 5:
                throw new UnsupportedOperationException("no changes allowed");
            case 6:
                throw new UnsupportedOperationException("no changes allowed");
            case 7:
                throw new UnsupportedOperationException("no changes allowed");
            case 8:
                throw new UnsupportedOperationException("no changes allowed");
            case 9:
                throw new UnsupportedOperationException("no changes allowed");
            case 10:
                throw new UnsupportedOperationException("no changes allowed");
            case 11:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 12:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
