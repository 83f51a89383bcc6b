/*
 * Immutable description of one track's bitrate and picture size; selections order tracks by
 * bitrate.
 */
package unnamed;

public final class Format {
   public final int bitrate;
   /** -1 when unknown. */
   public final int width;
   public final int height;

   public Format(int bitrate, int width, int height) {
      this.bitrate = bitrate;
      this.width = width;
      this.height = height;
   }
}
