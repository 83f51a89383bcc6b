/*
 * Appends entries to a SampleOutput, storing position as each entry's time. writeWithKey adds one
 * shared Entry to both lists.
 */
package unnamed;

public final class SampleWriter {
   public static void writeWithKey(long position, SampleOutput output, byte[] data) {
      Entry entry = new Entry(position, data);
      output.samples.add(entry);
      output.keySamples.add(entry);
   }

   public static void writeWithoutKey(long position, SampleOutput output, byte[] data) {
      output.samples.add(new Entry(position, data));
   }
}
