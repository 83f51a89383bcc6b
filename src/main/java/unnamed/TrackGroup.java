/*
 * Keeps the formats array as given, with a length that is fixed at construction.
 */
package unnamed;

public final class TrackGroup {
   public final Format[] formats;
   public final int length;

   public TrackGroup(Format... formats) {
      this.formats = formats;
      this.length = formats.length;
   }
}
