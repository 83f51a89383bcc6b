/*
 * build snapshots the items added so far; later add calls leave lists already built unchanged.
 */
package unnamed;

public final class ImmutableListBuilder extends ImmutableCollectionBuilder {
   public ImmutableList build() {
      return ImmutableList.copyOf(items);
   }
}
