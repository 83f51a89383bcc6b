/*
 * Holds one final key object, set at construction.
 */
package unnamed;

public final class Info {
   public final Object key;

   public Info(Object key) {
      this.key = key;
   }
}
