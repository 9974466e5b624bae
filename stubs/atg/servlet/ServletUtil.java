// Stands in for the host platform: it knows no shopper's locale.
package atg.servlet;

import java.util.Locale;

/**
 * Request helpers.
 */
public class ServletUtil {

  /**
   * Returns the current user's locale; there is none here, so null.
   */
  public static Locale getUserLocale() {
    return null;
  }
}
