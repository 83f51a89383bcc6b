/*
 * Keeps sample and output lists plus a threshold; flush appends one Entry to output.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class Recorder {
   public final List samples = new ArrayList();
   public final List output = new ArrayList();
   public long thresholdUs = -9223372036854775807L;

   public void flush(Entry entry) {
      output.add(entry);
   }
}
