/*
 * Exposes a stream's format holder and buffered position; isReady reports false unless an
 * implementation overrides it.
 */
package unnamed;

public interface PlaybackStream {
   FormatHolder getFormat();
   void setFormat(FormatHolder format);

   default boolean isReady() {
      return false;
   }

   long getBufferedPositionUs();
}
