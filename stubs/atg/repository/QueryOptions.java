// Stands in for the host platform: the window and order of a query's results.
package atg.repository;

/**
 * The start index (inclusive), end index (exclusive) and sort of a query's results.
 */
public class QueryOptions {

  final int mStartIndex;
  final int mEndIndex;
  final SortDirectives mSortDirectives;

  /**
   * Creates the options.
   */
  public QueryOptions(int pStartIndex, int pEndIndex, SortDirectives pSortDirectives) {
    mStartIndex = pStartIndex;
    mEndIndex = pEndIndex;
    mSortDirectives = pSortDirectives;
  }
}
