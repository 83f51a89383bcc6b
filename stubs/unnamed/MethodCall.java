// Stand-in for the Flutter engine's platform channel (not served by any registry here): one call from the Dart side.
package unnamed;

import java.util.Map;

public final class MethodCall {
   public final String method;
   public final Object arguments;

   public MethodCall(String method, Object arguments) {
      this.method = method;
      this.arguments = arguments;
   }

   /** The value for key when the arguments are a Map, else null. */
   public Object argument(String key) {
      // Non-Map gives null; Flutter reads JSONObject, throws otherwise.
      return arguments instanceof Map ? ((Map)arguments).get(key) : null;
   }
}
