/*
 * Collects items in order into a growing list. add returns the builder so that calls can chain,
 * and it accepts nulls and duplicates.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ImmutableCollectionBuilder {
   public final List items = new ArrayList();

   public ImmutableCollectionBuilder add(Object item) {
      items.add(item);
      return this;
   }
}
