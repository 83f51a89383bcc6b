/*
 * Maps one long time value to another; implementers define the mapping.
 */
package unnamed;

public interface TimeConverter {
   long convert(long timeUs);
}
