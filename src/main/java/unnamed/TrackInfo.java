/*
 * Immutable record of one track's inputs: renderer index, group, track position, parameters and
 * support value. createTrackSelection builds one record for each track.
 */
package unnamed;

public final class TrackInfo {
   public final int rendererIndex;
   public final TrackGroup trackGroup;
   public final int trackIndex;
   public final SelectionParameters parameters;
   public final int support;

   public TrackInfo(int rendererIndex, TrackGroup trackGroup, int trackIndex,
         SelectionParameters parameters, int support) {
      this.rendererIndex = rendererIndex;
      this.trackGroup = trackGroup;
      this.trackIndex = trackIndex;
      this.parameters = parameters;
      this.support = support;
   }
}
