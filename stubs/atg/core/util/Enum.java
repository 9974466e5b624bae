// Stands in for the host platform: its named, numbered constants, found again by name.
package atg.core.util;

import java.beans.PropertyEditorSupport;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A named, numbered constant of a class.
 */
public class Enum {

  private static final Map<String, Enum> sByClassAndName = new ConcurrentHashMap<String, Enum>();

  private final String mName;
  private final int mOrdinal;

  /**
   * Creates the constant and makes it known to lookup.
   */
  protected Enum(String pName, int pOrdinal) {
    mName = pName;
    mOrdinal = pOrdinal;
    sByClassAndName.put(getClass().getName() + ":" + pName, this);
  }

  /**
   * Returns the constant's number.
   */
  public int getOrdinal() {
    return mOrdinal;
  }

  /**
   * Returns the constant's name.
   */
  @Override
  public String toString() {
    return mName;
  }

  /**
   * Returns the constant of pClass named pName, or null.
   */
  public static Enum lookup(Class<?> pClass, String pName) {
    return sByClassAndName.get(pClass.getName() + ":" + pName);
  }

  /**
   * A property editor turning a constant's name into the constant.
   */
  public abstract static class EnumEditor extends PropertyEditorSupport {

    /**
     * Returns the class whose constants this editor gives.
     */
    public abstract Class getEnumClass();

    /**
     * Sets the value to the constant named pText.
     */
    @Override
    public void setAsText(String pText) {
      setValue(lookup(getEnumClass(), pText));
    }
  }
}
