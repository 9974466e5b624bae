// Stands in for the host platform: a constant or a property of the items, used in queries.
package atg.repository;

/**
 * A constant, or the value of an item's property.
 */
public class QueryExpression {

  private final Object mConstant;
  private final String mPropertyName;

  QueryExpression(Object pConstant, String pPropertyName) {
    mConstant = pConstant;
    mPropertyName = pPropertyName;
  }

  /**
   * Returns the constant, or the item's value of the property.
   */
  Object getValue(RepositoryItem pItem) {
    return (mPropertyName == null) ? mConstant : pItem.getPropertyValue(mPropertyName);
  }

  @Override
  public String toString() {
    return (mPropertyName == null) ? String.valueOf(mConstant) : "property " + mPropertyName;
  }
}
