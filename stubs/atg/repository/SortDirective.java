// Stands in for the host platform: one sort key of a query.
package atg.repository;

/**
 * Sorts by a property: direction 1 ascending, 2 descending.
 */
public class SortDirective {

  final String mPropertyName;
  final int mDirection;

  /**
   * Creates the directive.
   */
  public SortDirective(String pPropertyName, int pDirection) {
    mPropertyName = pPropertyName;
    mDirection = pDirection;
  }
}
