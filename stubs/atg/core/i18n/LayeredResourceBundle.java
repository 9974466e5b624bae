// Stands in for the host platform: its resource bundle lookup, handing on to ResourceBundle.
package atg.core.i18n;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Resource bundle lookup.
 */
public class LayeredResourceBundle {

  /**
   * Returns the bundle of the given name for the locale.
   */
  public static ResourceBundle getBundle(String pName, Locale pLocale) {
    return ResourceBundle.getBundle(pName, pLocale);
  }
}
