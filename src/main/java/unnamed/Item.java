/*
 * Holds one final reference to a Segment.
 */
package unnamed;

public final class Item {
   public final Segment segment;

   public Item(Segment segment) {
      this.segment = segment;
   }
}
