/*
 * Turns a renderer index, a group and a track list into an immutable list of results.
 */
package unnamed;

public interface TrackSelectionFactory {
   ImmutableList createTrackSelection(int index, TrackGroup trackGroup, int[] tracks);
}
