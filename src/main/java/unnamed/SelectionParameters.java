/*
 * An empty class; TrackInfo keeps the instance it is given.
 */
package unnamed;

public final class SelectionParameters {
}
