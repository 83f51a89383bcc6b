/*
 * A list view over a wrapped list. Size, emptiness and range removal go straight to the wrapped
 * list, and all other access runs through a LockingListIterator built from this view and the
 * wrapped list's iterator. The getClass call rejects a null list at construction.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractSequentialList;
import java.util.List;
import java.util.ListIterator;

public final class LockingList extends AbstractSequentialList implements Serializable {
   public final List list;
   public final ListLock ownerLock;

   public LockingList(List list, ListLock ownerLock) {
      list.getClass();
      this.list = list;
      this.ownerLock = ownerLock;
   }

   @Override
   public final boolean isEmpty() {
      return this.list.isEmpty();
   }

   @Override
   public final ListIterator listIterator(int index) {
      return new LockingListIterator(this, this.list.listIterator(index), 1);
   }

   @Override
   public final void removeRange(int fromIndex, int toIndex) {
      // Clearing a subList view removes that range from the wrapped list itself.
      this.list.subList(fromIndex, toIndex).clear();
   }

   @Override
   public final int size() {
      return this.list.size();
   }
}
