/*
 * Holds one byte array buffer by reference, set at construction.
 */
package unnamed;

public final class Track {
   public final byte[] buffer;

   public Track(byte[] buffer) {
      this.buffer = buffer;
   }
}
