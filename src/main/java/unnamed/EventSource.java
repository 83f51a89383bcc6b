/*
 * An android.util.Pair under another name; first and second are fixed at construction.
 */
package unnamed;

import android.util.Pair;

public final class EventSource extends Pair {
   public EventSource(Object first, Object second) {
      super(first, second);
   }
}
