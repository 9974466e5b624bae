// Stands in for the host platform: a plain stand-in for its form handler base class, keeping form
// exceptions and redirecting after a handle method.
package atg.droplet;

import atg.nucleus.GenericService;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletException;

/**
 * Base of the form handlers.
 */
public class GenericFormHandler extends GenericService {

  private List<DropletException> mFormExceptions = new ArrayList<DropletException>();

  /**
   * Records an error of the form.
   */
  public void addFormException(DropletException pException) {
    mFormExceptions.add(pException);
  }

  /**
   * Returns the errors recorded for the form.
   */
  public List<DropletException> getFormExceptions() {
    return mFormExceptions;
  }

  /**
   * Redirects to pSuccessURL when the form has no exception, or to pFailureURL when it has one,
   * where that URL is set.
   *
   * @return false after a redirect, true otherwise
   */
  public boolean checkFormRedirect(String pSuccessURL, String pFailureURL,
                                   DynamoHttpServletRequest pRequest,
                                   DynamoHttpServletResponse pResponse)
      throws ServletException, IOException {
    String url = mFormExceptions.isEmpty() ? pSuccessURL : pFailureURL;
    if (url == null || url.isEmpty()) {
      return true;
    }
    pResponse.sendLocalRedirect(url, pRequest);
    return false;
  }
}
