/*
 * Joins two byte arrays into a new one, header first: header {1, 2} and data {3} give {1, 2, 3}.
 */
package unnamed;

public final class Encoder {
   /** The header followed by the data. */
   public static byte[] encode(byte[] data, byte[] header) {
      byte[] out = new byte[header.length + data.length];
      System.arraycopy(header, 0, out, 0, header.length);
      System.arraycopy(data, 0, out, header.length, data.length);
      return out;
   }
}
