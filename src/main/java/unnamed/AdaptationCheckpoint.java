/*
 * Pairs a total bandwidth with the part of it given to one track selection.
 */
package unnamed;

public final class AdaptationCheckpoint {
   public final long totalBandwidth;
   public final long allocatedBandwidth;

   public AdaptationCheckpoint(long totalBandwidth, long allocatedBandwidth) {
      this.totalBandwidth = totalBandwidth;
      this.allocatedBandwidth = allocatedBandwidth;
   }
}
