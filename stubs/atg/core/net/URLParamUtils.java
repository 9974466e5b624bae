// Stands in for the host platform: adds parameters read from a bean to a URL, through
// commons-beanutils.
package atg.core.net;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * URL parameter helpers.
 */
public class URLParamUtils {

  /**
   * Adds to pURL, for each entry of pParams, the entry's name with the value of the bean property
   * path the entry holds, URL-encoded. A path that can't be read adds its exception to pErrors and
   * is left out, as is a null value.
   */
  public static String addDynamicUrlParams(Object pBean, String pURL, Map pParams,
                                           List<Exception> pErrors) {
    StringBuilder url = new StringBuilder(pURL);
    for (Object entry : pParams.entrySet()) {
      Map.Entry param = (Map.Entry) entry;
      try {
        Object value = PropertyUtils.getProperty(pBean, String.valueOf(param.getValue()));
        if (value != null) {
          url.append(url.indexOf("?") < 0 ? '?' : '&')
             .append(URLEncoder.encode(String.valueOf(param.getKey()), StandardCharsets.UTF_8))
             .append('=')
             .append(URLEncoder.encode(String.valueOf(value), StandardCharsets.UTF_8));
        }
      } catch (Exception e) {
        pErrors.add(e);
      }
    }
    return url.toString();
  }
}
