// Stands in for the host platform: builds the queries of an in-memory repository.
package atg.repository;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Builds queries and their expressions.
 */
public class QueryBuilder {

  /**
   * An expression with a constant value.
   */
  public QueryExpression createConstantQueryExpression(Object pValue) throws RepositoryException {
    return new QueryExpression(pValue, null);
  }

  /**
   * An expression with the value of an item's property.
   */
  public QueryExpression createPropertyQueryExpression(String pPropertyName)
      throws RepositoryException {
    return new QueryExpression(null, pPropertyName);
  }

  /**
   * A full-text query: see TextSearchQuery. The language is not used.
   */
  public Query createTextSearchQuery(QueryExpression pTokens, QueryExpression pSearchExpression,
                                     QueryExpression pLanguage, QueryExpression pMinScore)
      throws RepositoryException {
    return new TextSearchQuery(pTokens, String.valueOf(pSearchExpression.getValue(null)),
                               ((Number) pMinScore.getValue(null)).intValue());
  }

  /**
   * Matches the items with one of the ids.
   */
  public Query createIdMatchingQuery(String[] pIds) throws RepositoryException {
    Set<String> ids = new HashSet<String>(Arrays.asList(pIds));
    return pItem -> ids.contains(pItem.getRepositoryId());
  }

  /**
   * Matches the items that match every query.
   */
  public Query createAndQuery(Query[] pQueries) throws RepositoryException {
    return pItem -> Arrays.stream(pQueries).allMatch(query -> query.matches(pItem));
  }
}
