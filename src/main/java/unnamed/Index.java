/*
 * Immutable pair of an int scale and a long count.
 */
package unnamed;

public final class Index {
   public final int scale;
   public final long count;

   public Index(int scale, long count) {
      this.scale = scale;
      this.count = count;
   }
}
