// Stand-in for the Flutter engine's platform channel (not served by any registry here): serves the calls of a channel.
package unnamed;

public interface MethodCallHandler {
   void onMethodCall(MethodCall call, Result result);
}
