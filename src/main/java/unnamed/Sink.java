/*
 * An ArrayList of ranges that also remembers the last chunk and item set on it. Each setter
 * replaces the earlier value.
 */
package unnamed;

import java.util.ArrayList;

public final class Sink extends ArrayList {
   public ChunkUpdate chunk;
   public Item item;

   public void put(Range range) {
      add(range);
   }

   public void setChunk(ChunkUpdate chunk) {
      this.chunk = chunk;
   }

   public void setItem(Item item) {
      this.item = item;
   }
}
