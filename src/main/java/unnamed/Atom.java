/*
 * An empty marker interface that requires no methods.
 */
package unnamed;

public interface Atom {
}
