/*
 * Set of small non-negative integers stored as a boolean array, where bits[i] is true when i is a
 * member; the array length fixes the largest index add and discard accept. Intersect, union and
 * minus return new sets sized to the longer operand, and iteration goes through CellIterator mode
 * 0 in ascending order.
 */
package sudoku;

import java.util.Arrays;
import java.util.Iterator;

public final class CellSet implements Iterable {
    /**
     * Stays null after the no-argument constructor until assigned.
     */
    public boolean[] bits;

    public CellSet() {
    }

    /**
     * Room for indexes 0 to maxIndex; CellSet(9) lets digits 1 to 9 index directly, leaving slot 0
     * unused by them.
     */
    public CellSet(int maxIndex) {
        this.bits = new boolean[maxIndex + 1];
    }

    public final void add(int index) {
        this.bits[index] = true;
    }

    /**
     * Unlike add and discard, out-of-range indexes, negatives included, just read as absent, which
     * lets the set operations mix arrays of different lengths.
     */
    public final boolean contains(int index) {
        if (index < 0) {
            return false;
        }
        boolean[] own = this.bits;
        return index < own.length && own[index];
    }

    public final CellSet minus(CellSet other) {
        boolean[] own = this.bits;
        // Result length follows the longer array; slots past the shorter one read as absent
        // through contains.
        int max = (other.bits.length > own.length ? other.bits : own).length - 1;
        CellSet result = new CellSet(max);
        for (int i = 0; i <= max; i++) {
            result.bits[i] = contains(i) && !other.contains(i);
        }
        return result;
    }

    /**
     * Returns the index of the n-th member counting from 0; e.g. members 1, 3 and 6 with n = 1
     * give 3. Asking past the last member throws with the current size in the message.
     */
    public final int nthSetIndex(int n) {
        int count = -1;
        int i = 0;
        while (true) {
            boolean[] own = this.bits;
            if (i < own.length) {
                if (own[i]) {
                    count++;
                }
                if (count == n) {
                    return i;
                }
                i++;
            } else {
                throw new IndexOutOfBoundsException("Index " + n + ", size " + size());
            }
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Compares whole arrays, so sets with equal members but different lengths are not equal;
        // hashCode follows the same rule.
        return other != null && CellSet.class == other.getClass() && Arrays.equals(this.bits, ((CellSet) other).bits);
    }

    public final int[] toIntArray() {
        int count = 0;
        for (boolean bit : this.bits) {
            if (bit) {
                count++;
            }
        }
        int[] result = new int[count];
        int idx = 0;
        for (int i = 0; i < this.bits.length; i++) {
            // Fills the exact-size array with member indexes in ascending order.
            if (idx < count && this.bits[i]) {
                result[idx] = i;
                idx++;
            }
        }
        return result;
    }

    public final CellSet intersect(CellSet other) {
        boolean[] own = this.bits;
        int max = (other.bits.length > own.length ? other.bits : own).length - 1;
        CellSet result = new CellSet(max);
        for (int i = 0; i <= max; i++) {
            result.bits[i] = contains(i) && other.contains(i);
        }
        return result;
    }

    public final void discard(int index) {
        this.bits[index] = false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.bits);
    }

    public final CellSet union(CellSet other) {
        boolean[] own = this.bits;
        int max = (other.bits.length > own.length ? other.bits : own).length - 1;
        CellSet result = new CellSet(max);
        for (int i = 0; i <= max; i++) {
            result.bits[i] = contains(i) || other.contains(i);
        }
        return result;
    }

    @Override
    public final Iterator iterator() {
        return new CellIterator(this, 0);
    }

    public final int size() {
        int total = 0;
        int i = 0;
        while (true) {
            boolean[] own = this.bits;
            if (i < own.length) {
                if (own[i]) {
                    total++;
                }
                i++;
            } else {
                return total;
            }
        }
    }

    @Override
    public final String toString() {
        return Arrays.toString(this.bits);
    }
}
