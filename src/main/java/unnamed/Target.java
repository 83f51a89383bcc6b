/*
 * A Source that also carries a key and a Style, both null until set.
 */
package unnamed;

public final class Target extends Source {
   public Object key;
   public Style style;
}
