/*
 * trim removes leading and trailing characters up to the space character. A null text throws
 * NullPointerException.
 */
package unnamed;

public final class StringUtils {
   public static String trim(String text) {
      return text.trim();
   }
}
