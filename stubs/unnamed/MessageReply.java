// Stand-in for the Flutter engine's platform channel (not served by any registry here): a reply to a channel message.
package unnamed;

public interface MessageReply {
   void onReply(Object reply);
}
