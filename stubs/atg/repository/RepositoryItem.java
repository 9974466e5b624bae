// Stands in for the host platform: an item of an in-memory repository.
package atg.repository;

import java.util.HashMap;
import java.util.Map;

/**
 * An item: its id and its property values.
 */
public class RepositoryItem {

  private final String mRepositoryId;
  private final Map<String, Object> mProperties;

  RepositoryItem(String pRepositoryId, Map<String, Object> pProperties) {
    mRepositoryId = pRepositoryId;
    mProperties = new HashMap<String, Object>(pProperties);
  }

  /**
   * Returns the item's id.
   */
  public String getRepositoryId() {
    return mRepositoryId;
  }

  /**
   * Returns the value of the named property, or null.
   */
  public Object getPropertyValue(String pPropertyName) {
    return mProperties.get(pPropertyName);
  }

  @Override
  public String toString() {
    return mRepositoryId + mProperties;
  }
}
