// Stands in for the host platform: an in-memory repository of items, grouped by item descriptor.
package atg.repository;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A named store of repository items.
 */
public class Repository {

  private final String mRepositoryName;
  private final Map<String, RepositoryItemDescriptor> mItemDescriptors =
      new LinkedHashMap<String, RepositoryItemDescriptor>();

  /**
   * Creates an empty repository.
   */
  public Repository(String pRepositoryName) {
    mRepositoryName = pRepositoryName;
  }

  /**
   * Returns the repository's name.
   */
  public String getRepositoryName() {
    return mRepositoryName;
  }

  /**
   * Returns the item descriptor of that name, or null.
   */
  public RepositoryItemDescriptor getItemDescriptor(String pName) throws RepositoryException {
    return mItemDescriptors.get(pName);
  }

  /**
   * Adds an item of the named item descriptor, creating the descriptor when it is new.
   */
  public void addItem(String pItemDescriptorName, String pId, Map<String, Object> pProperties) {
    mItemDescriptors.computeIfAbsent(pItemDescriptorName, name -> new RepositoryItemDescriptor())
                    .getRepositoryView().add(new RepositoryItem(pId, pProperties));
  }
}
