/*
 * Adapts one Iterator to Iterable. Every iterator() call returns that same iterator, so a second
 * loop sees only what the first loop left.
 */
package unnamed;

import java.util.Iterator;

public final class IteratorSequence implements Iterable {
   public final Iterator iterator;

   public IteratorSequence(Iterator iterator) {
      this.iterator = iterator;
   }

   @Override
   public Iterator iterator() {
      return iterator;
   }
}
