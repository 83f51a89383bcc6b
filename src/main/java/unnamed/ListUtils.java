/*
 * Removes duplicates by equals and hashCode into a new list, keeping first occurrences: [b, a, b]
 * gives [b, a].
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public final class ListUtils {
   /** The distinct elements, in first-seen order. */
   public static List distinct(List list) {
      return new ArrayList(new LinkedHashSet(list));
   }
}
