// Stands in for the host platform: the exception a form handler records for its form.
package atg.droplet;

import javax.servlet.ServletException;

/**
 * A form error with its cause.
 */
public class DropletException extends ServletException {

  private static final long serialVersionUID = 1L;

  /**
   * Creates the exception with a message and a cause.
   */
  public DropletException(String pMessage, Throwable pCause) {
    super(pMessage, pCause);
  }
}
