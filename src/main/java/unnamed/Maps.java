/*
 * Builds an insertion-ordered map from pairs. A repeated key keeps its first position but takes
 * the last value.
 */
package unnamed;

import android.util.Pair;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Maps {
   public static Map of(Pair[] entries) {
      Map map = new LinkedHashMap();
      for (Pair entry : entries) {
         map.put(entry.first, entry.second);
      }
      return map;
   }
}
