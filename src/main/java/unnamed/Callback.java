/*
 * Accepts one untyped value and returns nothing; implementers decide the effect.
 */
package unnamed;

public interface Callback {
   void accept(Object in);
}
