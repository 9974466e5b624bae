// Stands in for the host platform: the sort keys of a query, applied in the order added.
package atg.repository;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The sort keys of a query.
 */
public class SortDirectives implements Comparator<RepositoryItem> {

  private static final Comparator<Object> VALUE_ORDER =
      Comparator.nullsFirst((pA, pB) -> ((Comparable<Object>) pA).compareTo(pB));

  private final List<SortDirective> mDirectives = new ArrayList<SortDirective>();

  /**
   * Adds a sort key after the others.
   */
  public void addDirective(SortDirective pDirective) {
    mDirectives.add(pDirective);
  }

  @Override
  public int compare(RepositoryItem pA, RepositoryItem pB) {
    for (SortDirective directive : mDirectives) {
      int order = VALUE_ORDER.compare(pA.getPropertyValue(directive.mPropertyName),
                                      pB.getPropertyValue(directive.mPropertyName));
      if (order != 0) {
        return (directive.mDirection == 2) ? -order : order;
      }
    }
    return 0;
  }
}
