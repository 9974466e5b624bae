// Stands in for the host platform: the locale it runs in.
package atg.service.dynamo;

import java.util.Locale;

/**
 * The platform's language settings.
 */
public class LangLicense {

  /**
   * Returns the default locale, which is the JVM's.
   */
  public static Locale getLicensedDefault() {
    return Locale.getDefault();
  }
}
