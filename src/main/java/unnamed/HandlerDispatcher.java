/*
 * Runs blocks on a Handler's thread. dispatch always posts, so the block runs later from the
 * handler's queue and never inside the dispatch call.
 */
package unnamed;

import android.os.Handler;

public final class HandlerDispatcher {
   public final Handler handler;
   public final boolean invokeImmediately;

   public HandlerDispatcher(Handler handler, boolean invokeImmediately) {
      this.handler = handler;
      this.invokeImmediately = invokeImmediately;
   }

   public void dispatch(Runnable block) {
      handler.post(block);
   }
}
