/*
 * Robolectric tests that pin down the media types call by call: toString and equality of small
 * value classes, a builder's consistency check, and above all ChannelHandler, whose integer tag
 * decides what apply, accept, convert, matches, onReply and writeSampleData do with the object it
 * wraps. Each test builds fresh inputs, makes the call and checks plain fields or lists, so a
 * failure points at one tag's branch.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {
   @Test
   public void atomSizeTooSmallPrintsItsFieldsOnlyForKindZero() {
      // A sized instance prints size, type and minimum header size, with the int type shown as the
      // four-character name in the expected string.
      assertEquals("AtomSizeTooSmall{type=ftyp, size=100, minHeaderSize=8}",
            new AtomSizeTooSmall(100L, 0x66747970, 8).toString());
      // The no-argument instance prints nothing of its own and falls back to Object's class@hash
      // form, so only the prefix is compared.
      assertTrue(new AtomSizeTooSmall().toString().startsWith("unnamed.AtomSizeTooSmall@"));
   }

   @Test
   public void offloadSupportNeedsTheFormatForTheSecondaryFields() {
      AudioOffloadSupportBuilder builder = new AudioOffloadSupportBuilder();
      builder.isFormatSupportedForOffload = true;
      builder.isGaplessSupported = true;
      AudioOffloadSupport support = builder.build();
      assertTrue(support.isFormatSupportedForOffload && support.isGaplessSupported);
      assertFalse(support.isSpeedChangeSupported);

      // isGaplessSupported is still true from above, so this build pairs a secondary flag with an
      // unsupported format and must throw IllegalStateException.
      builder.isFormatSupportedForOffload = false;
      try {
         builder.build();
         throw new AssertionError("built");
      } catch (IllegalStateException expected) {
      }
   }

   @Test
   public void timestampsWithEqualTimesAreEqual() {
      Builder builder = new Builder();
      builder.timeUs = 5000000L;
      Timestamp one = new Timestamp(builder);
      Timestamp two = new Timestamp(builder);
      assertEquals(one, two);
      assertEquals(one.hashCode(), two.hashCode());
      // The builder changes after one was made, yet one still differs from the new Timestamp, so
      // Timestamp copies timeUs when it is constructed rather than reading the builder later.
      builder.timeUs = 1L;
      assertNotEquals(one, new Timestamp(builder));
   }

   @Test
   public void streamsAreNotReadyByDefault() {
      // Only the three abstract methods are given, so isReady comes from the interface's default
      // and must be false.
      PlaybackStream stream = new PlaybackStream() {
         public FormatHolder getFormat() { return null; }

         public void setFormat(FormatHolder format) {}

         public long getBufferedPositionUs() { return 0L; }
      };
      assertFalse(stream.isReady());
   }

   @Test
   public void pendingEventCallbackStartsOnTagZeroAndEndsOtherwise() {
      final List calls = new ArrayList();
      Receiver receiver = new Receiver() {
         public void onStart(Object first, Object second, EventSink sink, Info info) {
            calls.add(Arrays.asList("start", first, second, sink, info));
         }

         public void onEnd(Object first, Object second, EventSink sink, Info info) {
            calls.add(Arrays.asList("end", first, second, sink, info));
         }
      };
      EventSink sink = new EventSink();
      Info info = new Info("k");
      // Tag 0 routes to onStart and tag 1 to onEnd; both pass the source's two values first, then
      // sink and info unchanged.
      new PendingEventCallback(new EventSource("a", "b"), sink, info, 0).accept(receiver);
      new PendingEventCallback(new EventSource("c", "d"), sink, info, 1).accept(receiver);
      assertEquals(Arrays.asList(Arrays.asList("start", "a", "b", sink, info),
            Arrays.asList("end", "c", "d", sink, info)), calls);
   }

   @Test
   public void applySetsTheTargetByTag() {
      Target target = new Target();
      Style style = new Style();
      new ChannelHandler(2, style).apply(target);
      Source stat = new Source();
      stat.byteRate = 10L;
      stat.bitRate = 80L;
      // Tag 3 adds rather than assigns: applying it twice gives byteRate 10+10=20 and bitRate
      // 80+80=160.
      new ChannelHandler(3, stat).apply(target);
      new ChannelHandler(3, stat).apply(target);
      new ChannelHandler(null, null, new Info("key"), null, false).apply(target);
      // This one carries Info other, yet key stays key afterwards, so this constructor form does
      // not set key.
      new ChannelHandler(null, new Info("other"), 1L).apply(target);
      assertSame(style, target.style);
      assertEquals(20L, target.byteRate);
      assertEquals(160L, target.bitRate);
      assertEquals("key", target.key);
   }

   @Test
   public void applyFillsTheSinkByTag() {
      Sink sink = new Sink();
      Segment segment = new Segment();
      Range range = new Range();
      ChunkUpdate chunk = new ChunkUpdate();
      Item item = new Item(new Segment());
      // sink is compared as a list, so the call order is the expected order: these elements, then
      // segment (tag 7), range (tag 8) and the Holder's item.segment (tag 10).
      new ChannelHandler(null, Arrays.asList("x", "y"), 1).apply(sink);
      new ChannelHandler(7, segment).apply(sink);
      new ChannelHandler(8, range).apply(sink);
      // Tags 9 and 11 store into the chunk and item fields instead of appending.
      new ChannelHandler(9, chunk).apply(sink);
      new ChannelHandler(10, new Holder(item)).apply(sink);
      new ChannelHandler(11, item).apply(sink);
      assertEquals(Arrays.asList("x", "y", segment, range, item.segment), sink);
      assertSame(chunk, sink.chunk);
      assertSame(item, sink.item);
   }

   @Test
   public void acceptRecordsOrCollectsSamples() {
      Recorder recorder = new Recorder();
      // The fourth array is put before the third, giving data [1, 2]; this sample, at 0, reaches
      // output before thresholdUs is raised.
      new ChannelHandler(23, recorder).accept(new Sample(1L, 0L, new byte[]{2}, new byte[]{1}));
      recorder.thresholdUs = 100L;
      // All three go into samples, but only those whose second value reaches thresholdUs reach
      // output: 99 is dropped and 100 passes, hence entries with times 1 and 3.
      new ChannelHandler(23, recorder).accept(new Sample(2L, 99L, new byte[]{3}, new byte[0]));
      new ChannelHandler(23, recorder).accept(new Sample(3L, 100L, new byte[]{4}, new byte[0]));
      assertEquals(3, recorder.samples.size());
      assertEquals(2, recorder.output.size());
      Entry first = (Entry)recorder.output.get(0);
      assertEquals(1L, first.timeUs);
      assertEquals("[1, 2]", Arrays.toString(first.data));
      assertEquals(3L, ((Entry)recorder.output.get(1)).timeUs);

      ImmutableListBuilder builder = ImmutableList.builder();
      Sample sample = new Sample(1L, 0L, new byte[0], new byte[0]);
      // With tag 0 and a list builder, the sample itself is added.
      new ChannelHandler(0, builder).accept(sample);
      assertEquals(Arrays.asList(sample), builder.build());
   }

   @Test
   public void onReplyPassesHandledToTheKeyEventReply() throws Exception {
      final List results = new ArrayList();
      KeyEventReply reply = new KeyEventReply() {
         public void handleResult(boolean handled) {
            results.add(handled);
         }
      };
      // The outer handler forwards replies to the inner one, which reports handled to the
      // KeyEventReply; a null reply or one without handled counts as false.
      ChannelHandler handler = new ChannelHandler(0, new ChannelHandler(0, reply));
      handler.onReply(new JSONObject("{\"handled\":true}"));
      handler.onReply(null);
      handler.onReply(new JSONObject("{}"));
      assertEquals(Arrays.asList(true, false, false), results);
   }

   @Test
   public void matchesViewsOfTheGivenClasses() {
      TextView text = new TextView(RuntimeEnvironment.getApplication());
      View plain = new View(RuntimeEnvironment.getApplication());
      ChannelHandler filter = new ChannelHandler(0, new Class[]{TextView.class});
      assertTrue(filter.matches(text));
      // A plain View is refused although TextView extends it, so only the listed classes match,
      // not their supertypes; an empty array matches nothing.
      assertFalse(filter.matches(plain));
      assertFalse(new ChannelHandler(0, new Class[0]).matches(text));
   }

   @Test
   public void convertScalesAndClampsToTheIndex() {
      ChannelHandler converter = new ChannelHandler(0, new Index(90000, 1000L));
      // 10000 gives 900, matching 10000 × 90000 / 1,000,000; 2000000 would give 180000 but is
      // clamped to 999, one below the index's second value, and negatives clamp to 0.
      assertEquals(900L, converter.convert(10000L));
      assertEquals(999L, converter.convert(2000000L));
      assertEquals(0L, converter.convert(-5L));
   }

   @Test
   public void writeSampleDataKeysTags15And22() {
      SampleOutput output = new SampleOutput();
      byte[] buffer = {1};
      byte[] data = {2};
      new ChannelHandler(15, new Track(buffer)).writeSampleData(10L, output);
      new ChannelHandler(22, new SampleChunk(data)).writeSampleData(20L, output);
      new ChannelHandler(0, new SampleChunk(data)).writeSampleData(30L, output);
      // Every call writes to samples, but only tags 15 and 22 also write a key sample; tag 15
      // hands over its Track's buffer as the same array.
      assertEquals(3, output.samples.size());
      assertEquals(2, output.keySamples.size());
      assertSame(buffer, ((Entry)output.keySamples.get(0)).data);
      assertEquals(20L, ((Entry)output.keySamples.get(1)).timeUs);
      assertEquals(30L, ((Entry)output.samples.get(2)).timeUs);
   }
}
