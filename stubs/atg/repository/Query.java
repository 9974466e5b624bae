// Stands in for the host platform: a query of an in-memory repository.
package atg.repository;

/**
 * A condition on repository items.
 */
public interface Query {

  /**
   * True when the item satisfies the query.
   */
  boolean matches(RepositoryItem pItem);
}
