/*
 * Copies three offload flags from a builder once, in the constructor, so later changes to that
 * builder never reach an instance already made.
 */
package unnamed;

public final class AudioOffloadSupport {
   public final boolean isFormatSupportedForOffload;
   public final boolean isGaplessSupported;
   public final boolean isSpeedChangeSupported;

   public AudioOffloadSupport(AudioOffloadSupportBuilder builder) {
      this.isFormatSupportedForOffload = builder.isFormatSupportedForOffload;
      this.isGaplessSupported = builder.isGaplessSupported;
      this.isSpeedChangeSupported = builder.isSpeedChangeSupported;
   }
}
