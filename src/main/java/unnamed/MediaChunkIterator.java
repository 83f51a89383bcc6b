/*
 * Steps through chunks one at a time and reports the current chunk's start and end times.
 */
package unnamed;

import java.util.List;

/** Walks a list of chunks; it starts before the first one. */
public final class MediaChunkIterator {
   public final List chunks;
   public int index = -1;

   public MediaChunkIterator(List chunks) {
      this.chunks = chunks;
   }

   public boolean next() {
      // Stops at size, so two chunks give true, true, false, false. The getters need a next call
      // that returned true first; otherwise get sees -1 or size and throws.
      if (index < chunks.size()) {
         index++;
      }
      return index < chunks.size();
   }

   public long getChunkStartTimeUs() {
      return ((Chunk)chunks.get(index)).startTimeUs;
   }

   public long getChunkEndTimeUs() {
      return ((Chunk)chunks.get(index)).endTimeUs;
   }
}
