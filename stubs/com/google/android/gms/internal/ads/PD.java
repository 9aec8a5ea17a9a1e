// Stand-in for a Google Mobile Ads internal caching iterable: items already read (q) and the
// source they come from (r), walked by CellIterator mode 12.
package com.google.android.gms.internal.ads;

import java.util.Iterator;
import java.util.List;

public class PD {
    public List q;
    public Iterator r;
}
