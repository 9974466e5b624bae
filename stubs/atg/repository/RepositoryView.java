// Stands in for the host platform: runs queries on the items of one item descriptor, in memory.
package atg.repository;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one item descriptor, and the queries run on them. Each executeQuery answers the
 * matching items, sorted, from the start index (inclusive) to the end index (exclusive, cut at the
 * number of hits), or null when there are none.
 */
public class RepositoryView {

  private final List<RepositoryItem> mItems = new ArrayList<RepositoryItem>();
  private final QueryBuilder mQueryBuilder = new QueryBuilder();

  void add(RepositoryItem pItem) {
    mItems.add(pItem);
  }

  /**
   * Returns the builder of this view's queries.
   */
  public QueryBuilder getQueryBuilder() {
    return mQueryBuilder;
  }

  /** Runs the query. */
  public RepositoryItem[] executeQuery(Query pQuery) throws RepositoryException {
    return executeQuery(pQuery, 0, Integer.MAX_VALUE, null);
  }

  /** Runs the query, sorted. */
  public RepositoryItem[] executeQuery(Query pQuery, SortDirectives pSortDirectives)
      throws RepositoryException {
    return executeQuery(pQuery, 0, Integer.MAX_VALUE, pSortDirectives);
  }

  /** Runs the query from a start index. */
  public RepositoryItem[] executeQuery(Query pQuery, int pStartIndex) throws RepositoryException {
    return executeQuery(pQuery, pStartIndex, Integer.MAX_VALUE, null);
  }

  /** Runs the query from a start index, sorted. */
  public RepositoryItem[] executeQuery(Query pQuery, int pStartIndex,
                                       SortDirectives pSortDirectives) throws RepositoryException {
    return executeQuery(pQuery, pStartIndex, Integer.MAX_VALUE, pSortDirectives);
  }

  /** Runs the query from a start index to an end index. */
  public RepositoryItem[] executeQuery(Query pQuery, int pStartIndex, int pEndIndex)
      throws RepositoryException {
    return executeQuery(pQuery, pStartIndex, pEndIndex, null);
  }

  /** Runs the query with its options. */
  public RepositoryItem[] executeQuery(Query pQuery, QueryOptions pQueryOptions)
      throws RepositoryException {
    return executeQuery(pQuery, pQueryOptions.mStartIndex, pQueryOptions.mEndIndex,
                        pQueryOptions.mSortDirectives);
  }

  /** Runs the query from a start index to an end index, sorted. */
  public RepositoryItem[] executeQuery(Query pQuery, int pStartIndex, int pEndIndex,
                                       SortDirectives pSortDirectives) throws RepositoryException {
    List<RepositoryItem> hits = new ArrayList<RepositoryItem>();
    for (RepositoryItem item : mItems) {
      if (pQuery.matches(item)) {
        hits.add(item);
      }
    }
    if (pSortDirectives != null) {
      hits.sort(pSortDirectives);
    }
    int end = Math.min(pEndIndex, hits.size());
    if (pStartIndex >= end) {
      return null;
    }
    return hits.subList(pStartIndex, end).toArray(new RepositoryItem[0]);
  }
}
