/*
 * Receives paired start and end callbacks with two values, a sink and info.
 */
package unnamed;

public interface Receiver {
   void onStart(Object first, Object second, EventSink sink, Info info);

   void onEnd(Object first, Object second, EventSink sink, Info info);
}
