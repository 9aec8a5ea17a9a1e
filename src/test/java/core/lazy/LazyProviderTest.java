/*
 * Checks both paths of LazyProvider. Built around the SENTINEL delegate, it parks a subscribed
 * observer in its waiters chain until onReady hands over a supplier. Built around a ready
 * supplier, it tells the observer at once and reads get from that supplier.
 */
package core.lazy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;
import observe.Observer;
import observe.Supplier;
import org.junit.Test;

public class LazyProviderTest
{
    @Test
    public void observersWaitUntilReadyOrAreToldAtOnce()
    {
        List<Supplier> told = new ArrayList<>();
        // The method reference appends each supplier the observer is told. Because both providers
        // share told, the list records how many notifications came and in what order.
        Observer observer = told::add;
        Supplier ready = () -> "value";

        // Not ready: the observer waits in the chain of waiters, which tells it once released.
        LazyProvider waiting = new LazyProvider(LazyProvider.NO_OP_OBSERVER, LazyProvider.SENTINEL);
        waiting.subscribe(observer);
        assertEquals(0, told.size());
        waiting.waiters.onReady(ready);
        assertEquals(List.of(ready), told);
        // The test expects get to stay null even after the release, so onReady reaches only the
        // waiting observers and not what get reads.
        assertNull(waiting.get());

        // Ready: told at once, and get reads the delegate.
        LazyProvider provider = new LazyProvider(LazyProvider.NO_OP_OBSERVER, ready);
        provider.subscribe(observer);
        assertEquals(List.of(ready, ready), told);
        // A ready provider keeps no chain of waiters; its waiters stays the NO_OP_OBSERVER passed
        // in.
        assertSame(LazyProvider.NO_OP_OBSERVER, provider.waiters);
        assertEquals("value", provider.get());
    }
}
