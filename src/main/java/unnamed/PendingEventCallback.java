/*
 * Replays one stored event to a Receiver: tag 0 calls onStart and every other tag calls onEnd.
 * Both calls pass the source's first and second values plus the stored sink and info.
 */
package unnamed;

public final class PendingEventCallback implements Callback {
   public final int tag;
   public final EventSource source;
   public final EventSink sink;
   public final Info info;

   public PendingEventCallback(EventSource source, EventSink sink, Info info, int tag) {
      this.tag = tag;
      this.source = source;
      this.sink = sink;
      this.info = info;
   }

   @Override
   public final void accept(Object receiver) {
      switch(this.tag) {
      default:
         ((Receiver)receiver).onEnd(this.source.first, this.source.second, this.sink, this.info);
         break;
      case 0:
         ((Receiver)receiver).onStart(this.source.first, this.source.second, this.sink, this.info);
      }
   }

}
