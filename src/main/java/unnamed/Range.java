/*
 * A final class with no state, which Sink collects through put.
 */
package unnamed;

public final class Range {
}
