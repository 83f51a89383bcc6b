/*
 * Two lists that SampleWriter fills. A keyed entry appears in both as the same object.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class SampleOutput {
   /** An Entry per written sample, in order. */
   public final List samples = new ArrayList();
   /** The entries written with a key. */
   public final List keySamples = new ArrayList();
}
