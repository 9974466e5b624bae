// Stands in for the host platform: one kind of item of an in-memory repository.
package atg.repository;

/**
 * One kind of item, with the view its items are queried through.
 */
public class RepositoryItemDescriptor {

  private final RepositoryView mRepositoryView = new RepositoryView();

  /**
   * Returns the view of this descriptor's items.
   */
  public RepositoryView getRepositoryView() {
    return mRepositoryView;
  }
}
