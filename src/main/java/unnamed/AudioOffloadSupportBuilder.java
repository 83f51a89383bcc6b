package unnamed;

public final class AudioOffloadSupportBuilder {
   public boolean isFormatSupportedForOffload;
   public boolean isGaplessSupported;
   public boolean isSpeedChangeSupported;
   public int attributeFlags = 0;

   public final AudioOffloadSupport build() {
      AudioOffloadSupportBuilder data0 = this;
      // Gapless and speed-change support may only be set when the format itself is offloadable.
      // Otherwise fail is called, and null is returned if it returns.
      if (!data0.isFormatSupportedForOffload && (data0.isGaplessSupported || data0.isSpeedChangeSupported)) {
         Errors.fail("Secondary offload attribute fields are true but primary isFormatSupportedForOffload is false");
         return null;
      } else {
         return new AudioOffloadSupport(data0);
      }
   }
}
