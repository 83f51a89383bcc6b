/*
 * Keeps one final reference to an Item, set at construction.
 */
package unnamed;

public final class Holder {
   public final Item ref;

   public Holder(Item ref) {
      this.ref = ref;
   }
}
