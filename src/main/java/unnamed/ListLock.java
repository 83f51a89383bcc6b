/*
 * An empty class with no fields; its instances carry no state.
 */
package unnamed;

public final class ListLock {
}
