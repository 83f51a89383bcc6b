// Stand-in for the Flutter engine's platform channel (not served by any registry here): hands calls to its handler.
package unnamed;

public final class MethodChannel {
   public MethodCallHandler handler;

   public void setMethodCallHandler(MethodCallHandler handler) {
      this.handler = handler;
   }

   /** Plays the Dart side: sends one call to the registered handler. */
   public void invokeMethod(String method, Object arguments, Result result) {
      // Calls own handler directly; Flutter sends to Dart.
      handler.onMethodCall(new MethodCall(method, arguments), result);
   }
}
