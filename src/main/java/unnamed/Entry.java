/*
 * Immutable pair of a time value and a byte array, which it keeps by reference and does not copy.
 */
package unnamed;

public final class Entry {
   public final long timeUs;
   public final byte[] data;

   public Entry(long timeUs, byte[] data) {
      this.timeUs = timeUs;
      this.data = data;
   }
}
