/*
 * Wraps a list iterator and passes every call to it unchanged. Position, indexes and modification
 * behaviour are therefore all those of the wrapped iterator.
 */
package unnamed;

import java.util.ListIterator;

/** Hands each call on to the backing list's iterator. */
public final class LockingListIterator implements ListIterator {
   public final LockingList owner;
   public final ListIterator iterator;
   public final int kind;

   public LockingListIterator(LockingList owner, ListIterator iterator, int kind) {
      this.owner = owner;
      this.iterator = iterator;
      this.kind = kind;
   }

   @Override
   public boolean hasNext() {
      return iterator.hasNext();
   }

   @Override
   public Object next() {
      return iterator.next();
   }

   @Override
   public boolean hasPrevious() {
      return iterator.hasPrevious();
   }

   @Override
   public Object previous() {
      return iterator.previous();
   }

   @Override
   public int nextIndex() {
      return iterator.nextIndex();
   }

   @Override
   public int previousIndex() {
      return iterator.previousIndex();
   }

   /**
    * remove and set keep the wrapped iterator's rules: each needs a prior next or previous. An
    * operation the wrapped iterator does not support throws UnsupportedOperationException.
    */
   @Override
   public void remove() {
      iterator.remove();
   }

   @Override
   public void set(Object element) {
      iterator.set(element);
   }

   /**
    * add inserts before the cursor, so a following next still returns the element that came after
    * the added one.
    */
   @Override
   public void add(Object element) {
      iterator.add(element);
   }
}
