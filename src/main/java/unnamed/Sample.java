/*
 * Immutable sample: a time, a position, and data and header arrays held by reference. Encoder can
 * join the two arrays, header first.
 */
package unnamed;

public final class Sample {
   public final long timeUs;
   public final long position;
   public final byte[] data;
   public final byte[] header;

   public Sample(long timeUs, long position, byte[] data, byte[] header) {
      this.timeUs = timeUs;
      this.position = position;
      this.data = data;
      this.header = header;
   }
}
