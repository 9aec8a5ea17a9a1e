/*
 * Checks CellIterator in the three modes its constructors pick: a ReadOnlyList (11), an
 * IndexedView (13), and a PD-based caching iterable (12). In mode 12, items pulled from the source
 * iterator r are appended to q, so that later iterators replay them. The drain helper also checks
 * that the iterator is exhausted and that it rejects remove.
 */
package sudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import com.google.android.gms.internal.ads.PD;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import lists.ReadOnlyList;
import org.junit.Test;
import views.IndexedView;

public class CellIteratorTest
{
    private static List<Object> drain(Iterator<?> it)
    {
        List<Object> out = new ArrayList<>();
        it.forEachRemaining(out::add);
        assertFalse(it.hasNext());
        assertThrows(UnsupportedOperationException.class, it::remove);
        return out;
    }

    /** A caching iterable: items already read (q), then the rest of its source (r). */
    static class Cached extends PD implements Iterable<Object>
    {
        @Override
        public Iterator<Object> iterator()
        {
            // Each call builds a fresh iterator on the same object, so all iterators share q and
            // r.
            return new CellIterator(this, 12);
        }
    }

    @Test
    public void listCacheAndViewModes()
    {
        // Mode 11: a read-only list in order; reading past the end throws.
        CellIterator list = new CellIterator(new ReadOnlyList()
        {
            public int getSize() { return 3; }
            public Object get(int i) { return "abc".charAt(i); }
        });
        assertEquals(List.of('a', 'b', 'c'), drain(list));
        // Reading past the end throws rather than returning null.
        assertThrows(NoSuchElementException.class, list::next);

        // Mode 12: pulls from the source once, then serves the cache.
        Cached cached = new Cached();
        cached.q = new ArrayList<>();
        cached.r = List.of(1, 2, 3).iterator();
        Iterator<Object> first = cached.iterator();
        assertEquals(1, first.next());
        // Only the one item read so far has moved into the cache.
        assertEquals(List.of(1), cached.q);
        // A second iterator replays the cached 1, then pulls 2 and 3 from r and caches them as it
        // goes.
        assertEquals(List.of(1, 2, 3), drain(cached.iterator()));
        // The first iterator, still at position 1, now finds 2 and 3 in q, because r is already
        // used up.
        assertEquals(List.of(2, 3), drain(first));
        assertEquals(List.of(1, 2, 3), cached.q);

        // Mode 13: counts down from the size but yields the elements in forward order.
        CellIterator view = new CellIterator(new IndexedView()
        {
            public int count() { return 3; }
            public Object elementAt(int i) { return i * 10; }
        });
        // count gives 3 and elementAt maps i to i * 10, so the order 0, 1, 2 yields 0, 10, 20.
        assertEquals(List.of(0, 10, 20), drain(view));
    }
}
