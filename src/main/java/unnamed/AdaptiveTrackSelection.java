/*
 * Chooses which track of a group to play from a bandwidth estimate, the buffered duration and the
 * playback speed. evaluateIdealTrackIndex turns the meter's estimate into a target bitrate and
 * picks a track. updateSelectedTrack calls it, then keeps the previous track when buffer rules
 * forbid a switch. evaluateQueueSize calls it to decide how many queued chunks to keep.
 * selectedIndex and reason carry the choice between calls, while lastBufferCheckMs and lastChunk
 * rate-limit queue evaluation; onDiscontinuity clears both.
 */
package unnamed;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

public final class AdaptiveTrackSelection extends BaseTrackSelection {
   public final Clock clock;
   public final int maxVideoHeight;
   public final int maxVideoWidth;
   public final BandwidthMeter bandwidthMeter;
   /**
    * When non-empty, these checkpoints map a total bandwidth to the share this selection may use,
    * and they are read in order by evaluateIdealTrackIndex.
    */
   public final ImmutableList bitrateEstimates;
   public final float bandwidthFraction;
   public final float bufferedDurationFraction;
   public final long minDurationForQualityDecreaseUs;
   public final long maxUpgradeBufferUs;
   public final long minDurationToRetainAfterDiscardUs;
   /**
    * Elapsed-realtime milliseconds of the last queue evaluation, or the sentinel
    * -9223372036854775807, which forces the next evaluation.
    */
   public long lastBufferCheckMs;
   public float playbackSpeed;
   public MediaChunk lastChunk;
   public int selectedIndex;
   /**
    * 0 until the first updateSelectedTrack, then 1; a call that switches track sets 3, otherwise
    * the baseline reason is kept.
    */
   public int reason;

   public AdaptiveTrackSelection(TrackGroup trackGroup, int[] tracks, BandwidthMeter bandwidthMeter, ImmutableList bitrateEstimates) {
      super(trackGroup, tracks);
      this.bandwidthMeter = bandwidthMeter;
      // Durations are microseconds: 10,000,000 is the 10 s cap on buffer demanded before switching
      // up, and 25,000,000 is 25 s.
      this.maxUpgradeBufferUs = 10000000L;
      this.minDurationForQualityDecreaseUs = 25000000L; // 25秒
      this.minDurationToRetainAfterDiscardUs = 25000000L;
      this.maxVideoWidth = 1279;
      this.maxVideoHeight = 719;
      // Only 70% of the measured bitrate is offered to tracks, and at most 75% of the remaining
      // available duration is demanded as buffer before an upgrade.
      this.bandwidthFraction = 0.7F;
      this.bufferedDurationFraction = 0.75F;
      this.bitrateEstimates = ImmutableList.copyOf(bitrateEstimates);
      this.clock = Clock.DEFAULT;
      this.playbackSpeed = 1.0F;
      this.reason = 0;
      this.lastBufferCheckMs = -9223372036854775807L;
   }

   // Adds to each builder a checkpoint of the summed bandwidth and that builder's own share.
   public static void addCheckpoint(ArrayList builders, long[] allocations) {
      // allocations is read at each builder's index, so it needs at least as many entries as there
      // are builders; null builders get nothing. Example: allocations {300, 700} give a total of
      // 1000, so builder 0 receives (1000, 300) and builder 1 receives (1000, 700).
      long totalBandwidth = 0L;
      int i = 0;
      for(int j = 0; j < allocations.length; j++) {
         totalBandwidth += allocations[j];
      }
      for(; i < builders.size(); i++) {
         ImmutableCollectionBuilder builder = (ImmutableListBuilder)builders.get(i);
         if(builder != null) {
            builder.add(new AdaptationCheckpoint(totalBandwidth, allocations[i]));
         }
      }
   }

   @Override
   public final Object getSelectionData() {
      return null;
   }

   @Override
   public final void onDiscontinuity() {
      // The sentinel makes the next evaluateQueueSize call re-evaluate without waiting for the
      // one-second limit.
      this.lastBufferCheckMs = -9223372036854775807L;
      this.lastChunk = null;
   }

   @Override
   public final void updateSelectedTrack(long playbackPositionUs, long bufferedDurationUs, long availableDurationUs, List queue, MediaChunkIterator[] chunkIterators) {
      long nowMs = SystemClock.elapsedRealtime();
      long chunkDurationUs;
      // The chunk duration comes from the selected track's upcoming chunk when its iterator
      // reports one. Otherwise the first iterator that reports a chunk wins, with the last queued
      // chunk's duration (possibly the sentinel) as the fallback.
      if(this.selectedIndex < chunkIterators.length && chunkIterators[this.selectedIndex].next()) {
         MediaChunkIterator selectedIterator = chunkIterators[this.selectedIndex];
         chunkDurationUs = selectedIterator.getChunkEndTimeUs() - selectedIterator.getChunkStartTimeUs();
      } else {
         chunkDurationUs = getChunkDurationUs(queue);
         for(MediaChunkIterator chunkIterator : chunkIterators) {
            if(chunkIterator.next()) {
               chunkDurationUs = chunkIterator.getChunkEndTimeUs() - chunkIterator.getChunkStartTimeUs();
               break;
            }
         }
      }

      // On the first call the ideal track is taken directly, with no buffer rules.
      if(this.reason == 0) {
         this.reason = 1;
         this.selectedIndex = evaluateIdealTrackIndex(nowMs);
      } else {
         int previousTrackIndex = this.selectedIndex;
         int previousReason = this.reason;
         // If the newest queued chunk uses a format of this selection, its track and reason become
         // the baseline; indexOf gives -1 when the format is not here.
         int queueTrackIndex = queue.isEmpty() ? -1 : indexOf(((MediaChunk)Lists.getLast(queue)).format);
         if(queueTrackIndex != -1) {
            previousReason = ((MediaChunk)Lists.getLast(queue)).trackSelectionReason;
            previousTrackIndex = queueTrackIndex;
         }
         int idealTrackIndex = evaluateIdealTrackIndex(nowMs);

         // Buffer rules apply only when the track would change and the current one is not
         // blacklisted, so a blacklisted current track always yields to the ideal one.
         if(idealTrackIndex != previousTrackIndex && !isBlacklisted(nowMs, previousTrackIndex)) {
            Format currentFormat = this.formats[previousTrackIndex];
            Format idealFormat = this.formats[idealTrackIndex];
            // Buffer needed before switching up: capped by a fraction of the available duration.
            long minDurationForQualityIncreaseUs = maxUpgradeBufferUs;
            // Example: 12 s available and a 4 s chunk leave 8 s; 75% of that is 6 s, below the 10
            // s cap, so an upgrade needs 6 s buffered. Without a known available duration the 10 s
            // cap applies.
            if(availableDurationUs != -9223372036854775807L) {
               if(chunkDurationUs != -9223372036854775807L) {
                  availableDurationUs -= chunkDurationUs;
               }
               minDurationForQualityIncreaseUs = Math.min((long)(availableDurationUs * bufferedDurationFraction), minDurationForQualityIncreaseUs);
            }
            // An upgrade is held back while the buffer is short, and a downgrade while at least 25
            // s is buffered.
            if(idealFormat.bitrate > currentFormat.bitrate && bufferedDurationUs < minDurationForQualityIncreaseUs) {
               idealTrackIndex = previousTrackIndex;
            } else if(idealFormat.bitrate < currentFormat.bitrate && bufferedDurationUs >= minDurationForQualityDecreaseUs) {
               idealTrackIndex = previousTrackIndex;
            }
         }

         this.reason = idealTrackIndex != previousTrackIndex ? 3 : previousReason;
         this.selectedIndex = idealTrackIndex;
      }
   }

   @Override
   public final int evaluateQueueSize(long playbackPositionUs, List queue) {
      long nowMs = SystemClock.elapsedRealtime();
      // Re-evaluates only when never checked before, when 1000 ms have passed since the last
      // check, or when the newest queued chunk differs from the one seen last time; otherwise the
      // whole queue is kept.
      if(this.lastBufferCheckMs == -9223372036854775807L || nowMs - this.lastBufferCheckMs >= 1000L || !queue.isEmpty() && !((MediaChunk)Lists.getLast(queue)).equals(this.lastChunk)) {
         this.lastBufferCheckMs = nowMs;
         this.lastChunk = queue.isEmpty() ? null : (MediaChunk)Lists.getLast(queue);
         if(queue.isEmpty()) {
            return 0;
         } else {
            int queueSize = queue.size();
            Chunk chunk = (MediaChunk) queue.get(queueSize - 1);
            // Gap from the playback position to the start of the last queued chunk, converted with
            // the playback speed.
            long durationToLastChunkUs = Util.getMediaDurationForPlaybackDuration(chunk.startTimeUs - playbackPositionUs, this.playbackSpeed);
            // If even the last chunk starts within 25 s, nothing is dropped.
            if(durationToLastChunkUs < this.minDurationToRetainAfterDiscardUs) {
               return queueSize;
            } else {
               long chunkDurationUs = getChunkDurationUs(queue);
               Format newSelectedFormat = this.formats[this.evaluateIdealTrackIndex(nowMs)];

               // Returns the index of the first chunk that meets four conditions: it starts at
               // least 25 s ahead, has a lower bitrate and smaller height than the newly ideal
               // format, and has known dimensions within 1279 by 719. Chunks before that index are
               // kept; if none qualifies, the full size is returned.
               for(int i = 0; i < queueSize; ++i) {
                  chunk = (MediaChunk) queue.get(i);
                  Format mediaChunkFormat = chunk.format;
                  if(Util.getMediaDurationForPlaybackDuration(chunk.startTimeUs - playbackPositionUs, this.playbackSpeed) >= this.minDurationToRetainAfterDiscardUs && mediaChunkFormat.bitrate < newSelectedFormat.bitrate && mediaChunkFormat.height != -1 && mediaChunkFormat.height <= this.maxVideoHeight && mediaChunkFormat.width != -1 && mediaChunkFormat.width <= this.maxVideoWidth && mediaChunkFormat.height < newSelectedFormat.height) {
                     return i;
                  }
               }

               return queueSize;
            }
         }
      } else {
         return queue.size();
      }
   }

   @Override
   public final void disable() {
      this.lastChunk = null;
   }

   @Override
   public final int getSelectedIndex() {
      return this.selectedIndex;
   }

   @Override
   public final int getSelectionReason() {
      return this.reason;
   }

   @Override
   public final void setPlaybackSpeed(float speed) {
      this.playbackSpeed = speed;
   }

   /**
    * Returns end minus start of the last queued chunk, or the sentinel when the queue is empty or
    * either time is unset.
    */
   public static long getChunkDurationUs(List queue) {
      if(!queue.isEmpty()) {
         Chunk chunk = (MediaChunk)Lists.getLast(queue);
         if(chunk.startTimeUs != -9223372036854775807L && chunk.endTimeUs != -9223372036854775807L) {
            return chunk.endTimeUs - chunk.startTimeUs;
         }
      }
      return -9223372036854775807L;
   }

   public final int evaluateIdealTrackIndex(long nowMs) {
      long bitrateEstimate;
      synchronized(this.bandwidthMeter) {
         bitrateEstimate = this.bandwidthMeter.bitrateEstimate;
      }
      // Example: an estimate of 2,000,000 bit/s becomes 1,400,000 after the 0.7 fraction and
      // 700,000 at playback speed 2.0.
      long allocatedBitrate = (long)(bitrateEstimate * bandwidthFraction);

      long idealBitrate = (long)(allocatedBitrate / playbackSpeed);
      ImmutableList bitrateEstimates = this.bitrateEstimates;
      if(!bitrateEstimates.isEmpty()) {

         int index;
         // Finds the first checkpoint from index 1 whose total reaches the target, stopping at the
         // last entry; entries index - 1 and index are both read, so a non-empty list needs at
         // least two.
         for(index = 1; index < bitrateEstimates.size() - 1 && ((AdaptationCheckpoint)bitrateEstimates.get(index)).totalBandwidth < idealBitrate; index++) {
            ;
         }

         // Interpolate between the two checkpoints around the estimate.
         AdaptationCheckpoint previousCheckpoint = (AdaptationCheckpoint)bitrateEstimates.get(index - 1);
         AdaptationCheckpoint nextCheckpoint = (AdaptationCheckpoint)bitrateEstimates.get(index);
         // Example: neighbours (1,000,000 total, 400,000 allocated) and (2,000,000, 900,000) with
         // a target of 1,400,000 give offset 0.4, which times 500,000 is 200,000, so the target
         // becomes 600,000. Targets outside the range extrapolate along the end segment.
         float offset = (idealBitrate - previousCheckpoint.totalBandwidth) / (float)(nextCheckpoint.totalBandwidth - previousCheckpoint.totalBandwidth);
         offset *= nextCheckpoint.allocatedBandwidth - previousCheckpoint.allocatedBandwidth;
         idealBitrate = previousCheckpoint.allocatedBandwidth + (long)offset;
      }

      int lowestIndex = 0;
      // Returns the first non-blacklisted index, in formats order, whose bitrate fits the target.
      // If none fits, it returns the last non-blacklisted index, or 0 when every track is
      // blacklisted. A nowMs of Long.MIN_VALUE skips the blacklist test.
      for(int idealIndex = 0; idealIndex < this.length; ++idealIndex) {
         if(nowMs == Long.MIN_VALUE || !this.isBlacklisted(nowMs, idealIndex)) {
            if(this.formats[idealIndex].bitrate <= idealBitrate) {
               return idealIndex;
            }
            lowestIndex = idealIndex;
         }
      }

      return lowestIndex;
   }
}
