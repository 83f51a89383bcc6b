/*
 * Immutable value holding a microsecond time copied from a Builder. Equality and hashing use
 * timeUs alone, so instances with equal times are interchangeable as keys.
 */
package unnamed;

public class Timestamp {
   public final long timeUs;

   public Timestamp(Builder data) {
      this.timeUs = data.timeUs;
   }

   @Override
   public final boolean equals(Object in) {
      if(this == in) {
         return true;
      } else if(in instanceof Timestamp) {
         Timestamp other = (Timestamp)in;
         if(timeUs == other.timeUs) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      // Folds the 64-bit time into 32 bits by XOR of its halves (unsigned shift) and then
      // multiplies; for example, timeUs 1 hashes to 923,521.
      return (int)(timeUs ^ timeUs >>> 32) * 923521;
   }

   static {
      // Class initialization builds one instance from a default Builder and requests field keys 0
      // through 7; neither result is stored here.
      new Timestamp(new Builder());
      Util.keyForField(0);
      Util.keyForField(1);
      Util.keyForField(2);
      Util.keyForField(3);
      Util.keyForField(4);
      Util.keyForField(5);
      Util.keyForField(6);
      Util.keyForField(7);
   }
}
