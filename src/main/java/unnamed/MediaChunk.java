/*
 * A Chunk that also records the selection reason under which its format was chosen.
 */
package unnamed;

public final class MediaChunk extends Chunk {
   public final int trackSelectionReason;

   public MediaChunk(Format format, long startTimeUs, long endTimeUs, int trackSelectionReason) {
      super(format, startTimeUs, endTimeUs);
      this.trackSelectionReason = trackSelectionReason;
   }
}
