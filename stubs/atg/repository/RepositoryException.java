// Stands in for the host platform: the error of its repositories.
package atg.repository;

/**
 * A repository error.
 */
public class RepositoryException extends Exception {

  private static final long serialVersionUID = 1L;

  /**
   * Creates the exception with a message.
   */
  public RepositoryException(String pMessage) {
    super(pMessage);
  }
}
