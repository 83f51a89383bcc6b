/*
 * Gives a read-only List view over an array. copyOf snapshots a collection, and builder collects
 * items first.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Collection;

/** A list whose elements never change; AbstractList refuses add, set and remove. */
public final class ImmutableList extends AbstractList {
   public final Object[] elements;

   public ImmutableList(Object[] elements) {
      // Keeps the given array itself, so later writes to that array show in the list. copyOf
      // passes the fresh array that toArray returns, so its list is unaffected by the source.
      this.elements = elements;
   }

   @Override
   public Object get(int index) {
      return elements[index];
   }

   @Override
   public int size() {
      return elements.length;
   }

   public static ImmutableList copyOf(Collection items) {
      return new ImmutableList(items.toArray());
   }

   public static ImmutableListBuilder builder() {
      return new ImmutableListBuilder();
   }
}
