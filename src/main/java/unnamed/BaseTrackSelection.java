/*
 * Base for choosing among a fixed set of formats from one track group. The constructor copies and
 * sorts the formats, and subclasses pick a current index on each updateSelectedTrack call.
 * blacklist and isBlacklisted time out single tracks by the elapsed-realtime clock.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/** The selected tracks of one group, ordered by decreasing bitrate, with a blacklist time per track. */
public abstract class BaseTrackSelection {
   public final int length;
   public final Format[] formats;
   public final long[] excludeUntilTimes;

   public BaseTrackSelection(TrackGroup group, int[] tracks) {
      this.length = tracks.length;
      this.formats = new Format[length];
      for (int i = 0; i < length; i++) {
         formats[i] = group.formats[tracks[i]];
      }
      // The reversed comparison puts the highest bitrate at index 0. LOW 0.5 M, HIGH 2 M, MID 1 M
      // become HIGH, MID, LOW, and the order of the tracks argument is lost.
      Arrays.sort(formats, new Comparator() {
         @Override
         public int compare(Object a, Object b) {
            return Integer.compare(((Format)b).bitrate, ((Format)a).bitrate);
         }
      });
      this.excludeUntilTimes = new long[length];
   }

   public final int indexOf(Format format) {
      for (int i = 0; i < length; i++) {
         // Matches by identity, not equals, so only the Format objects held in formats are found;
         // anything else gives -1.
         if (formats[i] == format) {
            return i;
         }
      }
      return -1;
   }

   public final void blacklist(int index, long durationMs) {
      excludeUntilTimes[index] = SystemClock.elapsedRealtime() + durationMs;
   }

   /**
    * nowMs must come from SystemClock.elapsedRealtime, the clock blacklist uses. Every entry
    * starts at 0, so no track is excluded before its first blacklist call.
    */
   public final boolean isBlacklisted(long nowMs, int index) {
      return nowMs < excludeUntilTimes[index];
   }

   public abstract Object getSelectionData();

   public abstract void onDiscontinuity();

   public abstract void updateSelectedTrack(long playbackPositionUs, long bufferedDurationUs,
         long availableDurationUs, List queue, MediaChunkIterator[] chunkIterators);

   public abstract int evaluateQueueSize(long playbackPositionUs, List queue);

   public abstract void disable();

   public abstract int getSelectedIndex();

   public abstract int getSelectionReason();

   public abstract void setPlaybackSpeed(float speed);
}
