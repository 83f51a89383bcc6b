/*
 * Mutable byte and bit rates, both zero until set; Target extends this class.
 */
package unnamed;

public class Source {
   public long byteRate;
   public long bitRate;
}
