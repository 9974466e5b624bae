/*
 * Checked exception thrown by the search client calls; its constructors only pass a message, a
 * cause, or both up to Exception.
 */
package atg.textsearch.client;

public class SearchClientException extends Exception
{

  /**
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/TextSearch/Base/src/classes/atg/textsearch/client/SearchClientException.java#3 $$Change: 1174377 $";

  
  public SearchClientException(String pMessage) {
    super(pMessage);
  }
  
  public SearchClientException(Throwable pCause) {
    super(pCause);
  }

  public SearchClientException(String pMessage, Throwable pCause) {
    super(pMessage, pCause);
  }
}
