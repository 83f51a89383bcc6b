/*
 * Tests one View and answers whether it matches the filter.
 */
package unnamed;

import android.view.View;

public interface ViewFilter {
   boolean matches(View view);
}
