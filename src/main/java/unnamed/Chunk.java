/*
 * Immutable record of one piece of media: its format and its start and end times.
 */
package unnamed;

public class Chunk {
   public final Format format;
   public final long startTimeUs;
   public final long endTimeUs;

   public Chunk(Format format, long startTimeUs, long endTimeUs) {
      this.format = format;
      this.startTimeUs = startTimeUs;
      this.endTimeUs = endTimeUs;
   }
}
