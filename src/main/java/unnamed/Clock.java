/*
 * A stateless class whose one shared DEFAULT instance is made when the class loads.
 */
package unnamed;

public final class Clock {
   public static final Clock DEFAULT = new Clock();
}
