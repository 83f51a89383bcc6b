/*
 * Holds one byte array by reference, set at construction.
 */
package unnamed;

public final class SampleChunk {
   public final byte[] data;

   public SampleChunk(byte[] data) {
      this.data = data;
   }
}
