/*
 * getLast reads the final element. On an empty list, get(-1) throws IndexOutOfBoundsException.
 */
package unnamed;

import java.util.List;

public final class Lists {
   public static Object getLast(List list) {
      return list.get(list.size() - 1);
   }
}
