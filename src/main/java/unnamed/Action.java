/*
 * A callback that takes one untyped value and returns nothing.
 */
package unnamed;

public interface Action {
   void apply(Object in);
}
