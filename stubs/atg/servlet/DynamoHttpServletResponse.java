// Stands in for the host platform: the response of a form submission, keeping the redirect
// location for the caller to read.
package atg.servlet;

import java.io.IOException;

/**
 * The response of a form submission.
 */
public class DynamoHttpServletResponse {

  private String mLocation;

  /**
   * Redirects to a URL of this site.
   */
  public void sendLocalRedirect(String pURL, DynamoHttpServletRequest pRequest) throws IOException {
    // Only stored here; the platform's sends the redirect.
    mLocation = pURL;
  }

  /**
   * Returns the location of the last redirect, or null.
   */
  public String getLocation() {
    return mLocation;
  }
}
