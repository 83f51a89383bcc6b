/*
 * Checks AdaptiveTrackSelection against a BandwidthMeter whose estimate each test sets by hand.
 * select builds a selection over three tracks and runs one update with nothing buffered. update
 * then supplies buffered and available durations, with one empty chunk iterator per track. The
 * traces below scale the estimate by 0.7 before comparing it with bitrates, as the checkpoint
 * test's arithmetic shows.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdaptiveTrackSelectionTest {
   /**
    * Passed as the available duration whenever a test gives none.
    */
   static final long UNSET = -9223372036854775807L;
   // Sorted by the selection into HIGH (0), MID (1), LOW (2).
   static final Format LOW = new Format(500000, 640, 360);
   static final Format HIGH = new Format(2000000, 1920, 1080);
   static final Format MID = new Format(1000000, 1280, 720);
   /**
    * The selection shares this meter, so changing bitrateEstimate between updates changes what the
    * selection sees.
    */
   final BandwidthMeter meter = new BandwidthMeter();

   AdaptiveTrackSelection select(long estimate, List checkpoints, Format... formats) {
      meter.bitrateEstimate = estimate;
      AdaptiveTrackSelection selection = new AdaptiveTrackSelection(new TrackGroup(formats),
            new int[]{0, 1, 2}, meter, ImmutableList.copyOf(checkpoints));
      update(selection, 0L, UNSET, Collections.emptyList());
      return selection;
   }

   static void update(AdaptiveTrackSelection selection, long bufferedUs, long availableUs, List queue) {
      MediaChunkIterator[] none = {new MediaChunkIterator(Collections.emptyList()),
            new MediaChunkIterator(Collections.emptyList()), new MediaChunkIterator(Collections.emptyList())};
      selection.updateSelectedTrack(0L, bufferedUs, availableUs, queue, none);
   }

   static MediaChunk chunk(Format format, long startS, int reason) {
      // Ten-second chunks: chunk(LOW, 40, 1) spans 40 s to 50 s.
      return new MediaChunk(format, startS * 1000000L, (startS + 10) * 1000000L, reason);
   }

   @Test
   public void switchesOnlyWhenTheBufferAllows() {
      AdaptiveTrackSelection selection = select(2000000L, Collections.emptyList(), LOW, HIGH, MID);
      // 2,000,000 x 0.7 = 1.4 M fits MID (1 M) but not HIGH (2 M), giving index 1 with reason 1.
      assertEquals(1, selection.getSelectedIndex());
      assertEquals(1, selection.getSelectionReason());

      meter.bitrateEstimate = 4000000L;
      update(selection, 5000000L, UNSET, Collections.emptyList());
      // 4 M x 0.7 = 2.8 M would fit HIGH, yet 5 s of buffer is too little to move up.
      assertEquals(1, selection.getSelectedIndex());
      assertEquals(1, selection.getSelectionReason());
      update(selection, 12000000L, UNSET, Collections.emptyList());
      assertEquals(0, selection.getSelectedIndex());
      // With 12 s buffered the upgrade happens, and the reason turns to 3.
      assertEquals(3, selection.getSelectionReason());

      meter.bitrateEstimate = 500000L;
      update(selection, 30000000L, UNSET, Collections.emptyList());
      // 0.35 M fits no track, so LOW is the target. A 30 s buffer keeps HIGH; at 10 s the
      // selection drops.
      assertEquals(0, selection.getSelectedIndex());
      update(selection, 10000000L, UNSET, Collections.emptyList());
      assertEquals(2, selection.getSelectedIndex());
   }

   @Test
   public void playbackSpeedDividesTheTarget() {
      meter.bitrateEstimate = 2000000L;
      AdaptiveTrackSelection selection = new AdaptiveTrackSelection(new TrackGroup(LOW, HIGH, MID),
            new int[]{0, 1, 2}, meter, ImmutableList.copyOf(Collections.emptyList()));
      selection.setPlaybackSpeed(2.0F);
      update(selection, 0L, UNSET, Collections.emptyList());
      // 1.4 M halved for speed 2 is 0.7 M, which only LOW (0.5 M) fits.
      assertEquals(2, selection.getSelectedIndex());
   }

   @Test
   public void upgradeThresholdShrinksWithTheAvailableDuration() {
      AdaptiveTrackSelection selection = select(2000000L, Collections.emptyList(), LOW, HIGH, MID);
      meter.bitrateEstimate = 4000000L;
      // 8 s available less a 2 s chunk gives a 4.5 s threshold, so 5 s buffered is enough.
      List next = Arrays.asList(new MediaChunk(MID, 0L, 2000000L, 1));
      MediaChunkIterator[] iterators = {new MediaChunkIterator(Collections.emptyList()),
            new MediaChunkIterator(next), new MediaChunkIterator(Collections.emptyList())};
      // The chunk sits in the iterator at index 1, the one for the current MID track.
      selection.updateSelectedTrack(0L, 5000000L, 8000000L, Collections.emptyList(), iterators);
      assertEquals(0, selection.getSelectedIndex());
   }

   @Test
   public void blacklistedTrackIsLeftWhateverTheBuffer() {
      AdaptiveTrackSelection selection = select(2000000L, Collections.emptyList(), LOW, HIGH, MID);
      // Index 1 is MID, the current track, excluded for 60 s.
      selection.blacklist(1, 60000L);
      meter.bitrateEstimate = 4000000L;
      update(selection, 0L, UNSET, Collections.emptyList());
      // With nothing buffered an upgrade would normally wait, but a blacklisted current track is
      // left at once.
      assertEquals(0, selection.getSelectedIndex());
   }

   @Test
   public void lastQueuedChunkIsTheBaseline() {
      AdaptiveTrackSelection selection = select(2000000L, Collections.emptyList(), LOW, HIGH, MID);
      meter.bitrateEstimate = 500000L;
      update(selection, 30000000L, UNSET, Arrays.asList(chunk(LOW, 0L, 2)));
      assertEquals(2, selection.getSelectedIndex());
      // The queued LOW chunk replaces MID as the starting point. Both index and reason come from
      // that chunk, not from the hold seen at 30 s.
      assertEquals(2, selection.getSelectionReason());
   }

   @Test
   public void checkpointsInterpolateEachBuildersShare() {
      ImmutableListBuilder first = ImmutableList.builder();
      ImmutableListBuilder second = ImmutableList.builder();
      ArrayList builders = new ArrayList(Arrays.asList(first, null, second));
      // The null builder and its 0 share are skipped. The totals are 1 M and 2 M; first gets 300 K
      // and 600 K, second gets 700 K and 1.4 M.
      AdaptiveTrackSelection.addCheckpoint(builders, new long[]{300000L, 0L, 700000L});
      AdaptiveTrackSelection.addCheckpoint(builders, new long[]{600000L, 0L, 1400000L});
      Format top = new Format(1000000, -1, -1);
      Format half = new Format(450000, -1, -1);
      Format bottom = new Format(400000, -1, -1);

      // 2,142,858 bps x 0.7 = 1.5 Mbps, halfway between the totals 1 M and 2 M.
      assertEquals(1, select(2142858L, first.build(), top, half, bottom).getSelectedIndex());
      // At 1.5 M, first's share interpolates to 450 K, which just fits half (index 1). Second's
      // share is 1.05 M, which fits top.
      assertEquals(0, select(2142858L, second.build(), top, half, bottom).getSelectedIndex());
   }

   @Test
   public void queueDiscardStartsAtTheFirstLowerChunkFarAhead() {
      AdaptiveTrackSelection selection = select(4000000L, Collections.emptyList(), LOW, HIGH, MID);
      // An empty queue gives size 0.
      assertEquals(0, selection.evaluateQueueSize(0L, Collections.emptyList()));
      List near = Arrays.asList(chunk(LOW, 0L, 1), chunk(LOW, 10L, 1));
      // Both LOW chunks are kept here, while the far queue below loses its LOW chunks from 40 s
      // on.
      assertEquals(2, selection.evaluateQueueSize(0L, near));

      List far = Arrays.asList(chunk(HIGH, 0L, 1), chunk(HIGH, 30L, 1), chunk(LOW, 40L, 1), chunk(LOW, 50L, 1));
      // Discarding starts at index 2, the first chunk below HIGH, which begins at 40 s.
      assertEquals(2, selection.evaluateQueueSize(0L, far));
      // The same last chunk within 1000 ms keeps the whole queue.
      assertEquals(4, selection.evaluateQueueSize(0L, far));
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
      // idleFor moves Robolectric's clock 1000 ms forward, so evaluating the same queue cuts it to
      // 2 again.
      assertEquals(2, selection.evaluateQueueSize(0L, far));
   }

   @Test
   public void createTrackSelectionGivesATrackInfoPerTrack() {
      SelectionParameters parameters = new SelectionParameters();
      TrackGroup group = new TrackGroup(LOW, HIGH, MID);
      // Tracks {4, 5, 6} become the support values, and trackIndex is each entry's position.
      ImmutableList infos = new ChannelHandler(0, parameters).createTrackSelection(2, group, new int[]{4, 5, 6});
      assertEquals(3, infos.size());
      for (int i = 0; i < 3; i++) {
         TrackInfo info = (TrackInfo)infos.get(i);
         assertEquals(2, info.rendererIndex);
         assertSame(group, info.trackGroup);
         assertEquals(i, info.trackIndex);
         assertSame(parameters, info.parameters);
         assertEquals(4 + i, info.support);
      }
   }
}
