/*
 * Holds an atom type, size and minimum header size and formats them in toString, with the type
 * rendered through fourCcToString. Instances from the three-argument constructor have kind 0 and
 * print those fields. The empty constructor sets kind 1, which falls back to Object's toString.
 */
package unnamed;

public final class AtomSizeTooSmall implements Atom {
   public long size;
   public int type;
   public int minHeaderSize;
   public final int kind;

   public AtomSizeTooSmall(long size, int type, int minHeaderSize) {
      this.kind = 0;
      this.type = type;
      this.size = size;
      this.minHeaderSize = minHeaderSize;
   }

   public AtomSizeTooSmall() {
      this.kind = 1;
   }

   @Override
   public String toString() {
      switch (this.kind) {
         case 0:
            StringBuilder sb = new StringBuilder();
            sb.append("AtomSizeTooSmall{type=");
            sb.append(Util.fourCcToString(this.type));
            sb.append(", size=");
            sb.append(this.size);
            sb.append(", minHeaderSize=");
            sb.append(this.minHeaderSize);
            sb.append('}');
            return sb.toString();
      }
      return super.toString();
   }

}
