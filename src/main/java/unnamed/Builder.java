/*
 * Holds one mutable long time value, zero until a caller sets it.
 */
package unnamed;

public final class Builder {
   public long timeUs;
}
