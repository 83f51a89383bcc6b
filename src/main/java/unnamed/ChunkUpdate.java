/*
 * An empty class with no state; Sink stores the last one set.
 */
package unnamed;

public final class ChunkUpdate {
}
