/*
 * Makes a Handler whose messages run on the given Looper's thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class HandlerFactory {
   public static Handler createHandler(Looper looper) {
      return new Handler(looper);
   }
}
