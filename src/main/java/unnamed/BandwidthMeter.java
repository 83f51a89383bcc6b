/*
 * Holds the bitrate estimate that track selections compare with each format's bitrate.
 */
package unnamed;

public final class BandwidthMeter {
   /** Set by the player; read under this meter's monitor. */
   public long bitrateEstimate;
}
