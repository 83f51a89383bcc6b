/*
 * Collects offload flags and builds an AudioOffloadSupport from itself. Gapless or speed-change
 * support without the primary format flag goes to Errors.fail, after which build yields null if
 * that call returns.
 */
package unnamed;

public final class AudioOffloadSupportBuilder {
   public boolean isFormatSupportedForOffload;
   public boolean isGaplessSupported;
   public boolean isSpeedChangeSupported;
   public int attributeFlags = 0;

   public final AudioOffloadSupport build() {
      if (!isFormatSupportedForOffload && (isGaplessSupported || isSpeedChangeSupported)) {
         Errors.fail("Secondary offload attribute fields are true but primary isFormatSupportedForOffload is false");
         return null;
      } else {
         return new AudioOffloadSupport(this);
      }
   }
}
