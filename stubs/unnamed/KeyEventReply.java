// Stand-in for the Flutter engine's key event channel (not served by any registry here): whether a key event was handled.
package unnamed;

public interface KeyEventReply {
   void handleResult(boolean handled);
}
