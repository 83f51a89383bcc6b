/*
 * Static helpers for four-character codes, speed-scaled durations, clamping and short field keys.
 */
package unnamed;

public final class Util {
   /** The four bytes of value, high byte first, as characters. */
   public static String fourCcToString(int value) {
      return new String(new char[]{
            (char)((value >> 24) & 0xFF),
            (char)((value >> 16) & 0xFF),
            (char)((value >> 8) & 0xFF),
            (char)(value & 0xFF)});
   }

   public static long getMediaDurationForPlaybackDuration(long durationUs, float speed) {
      // Speed 1 skips the float multiply, so the value comes back exact. At speed 2.0, 10,000,000
      // becomes 20,000,000.
      if (speed == 1.0F) {
         return durationUs;
      }
      return Math.round((double)durationUs * speed);
   }

   public static long constrainValue(long value, long min, long max) {
      // Clamps into [min, max]. When min exceeds max the result is always min: (5, 8, 3) gives 8.
      return Math.max(min, Math.min(value, max));
   }

   public static String keyForField(int field) {
      // Writes the field in base 36: 10 gives a, and 36 gives 10.
      return Integer.toString(field, Character.MAX_RADIX);
   }
}
