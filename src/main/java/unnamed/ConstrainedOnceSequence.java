/*
 * Makes any Iterable single-use, so the same source is never walked twice.
 */
package unnamed;

import java.util.Iterator;

/** Hands on the wrapped sequence's iterator once; a second call throws. */
public final class ConstrainedOnceSequence implements Iterable {
   public Iterable sequence;

   public ConstrainedOnceSequence(Iterable sequence) {
      this.sequence = sequence;
   }

   @Override
   public synchronized Iterator iterator() {
      if (sequence == null) {
         throw new IllegalStateException("This sequence can be consumed only once.");
      }
      // The check, save and clear run under the lock, so two threads calling at once cannot both
      // get the iterator. Clearing the field also drops the reference.
      Iterable once = sequence;
      sequence = null;
      return once.iterator();
   }
}
