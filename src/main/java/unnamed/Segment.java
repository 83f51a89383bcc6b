/*
 * An empty final class, referenced by Item.
 */
package unnamed;

public final class Segment {
}
