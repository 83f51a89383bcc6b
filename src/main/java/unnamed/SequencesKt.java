/*
 * toList drains an Iterable into a new ArrayList in iteration order, which uses up a single-use
 * sequence.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class SequencesKt {
   public static List toList(Iterable items) {
      List list = new ArrayList();
      for (Object item : items) {
         list.add(item);
      }
      return list;
   }
}
