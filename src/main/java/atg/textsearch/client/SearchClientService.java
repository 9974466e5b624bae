/*
 * Implements SearchClient by passing each call, with its arguments unchanged, to the SearchClient
 * held in the searchClient property and returning that client's result. Any SearchClientException
 * or runtime exception thrown by that client reaches the caller as is. The delegate must be set
 * before any interface method is used.
 */
package atg.textsearch.client;

import atg.nucleus.GenericService;

/**
 * Service that forwards every SearchClient call to the configured searchClient.
 */
public class SearchClientService 
  extends GenericService 
  implements SearchClient {
  
  /**
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/TextSearch/Base/src/classes/atg/textsearch/client/SearchClientService.java#3 $$Change: 1174377 $";

  /**
   * Public as well as reachable through the bean accessors; a null here makes every forwarding
   * method fail with NullPointerException.
   */
  public SearchClient mSearchClient;

  public SearchClient getSearchClient() { 
    return mSearchClient; 
  }  
  public void setSearchClient(SearchClient pSearchClient) { 
    mSearchClient = pSearchClient; 
  }  
  
  @Override
  public void reset() {
    // Each method fetches the delegate through getSearchClient at call time, so replacing the
    // property takes effect from the next call.
    getSearchClient().reset();
  }

  @Override
  public boolean isFiringSearchEvents() throws SearchClientException {
    return getSearchClient().isFiringSearchEvents();
  }

  @Override
  public void setFiringSearchEvents(boolean pFiringSearchEvents) throws SearchClientException {
    getSearchClient().setFiringSearchEvents(pFiringSearchEvents);
  }

  @Override
  public boolean isUseSmallReportingResponse() {
    return getSearchClient().isUseSmallReportingResponse();
  }

  @Override
  public void setUseSmallReportingResponse(boolean pUseSmallReportingResponse) {
    getSearchClient().setUseSmallReportingResponse(pUseSmallReportingResponse);
  }

  @Override
  public SearchSession beginSession() throws SearchClientException {
    return getSearchClient().beginSession();
  }

  /**
   * The request and session are not inspected here; beginSession above returns whatever session
   * the delegate creates.
   */
  @Override
  public SearchResponse search(SearchRequest request,
                               SearchSession searchSession)
      throws SearchClientException {
    return getSearchClient().search(request, searchSession);
  }
  
  /**
   * The environment name is forwarded without any check against null or a configured name.
   */
  @Override
  public boolean isLiveIndexingSupported(String pEnvironmentName) throws SearchClientException {
    return getSearchClient().isLiveIndexingSupported(pEnvironmentName);
  }

  @Override
  public void setLiveIndexingSupported(String pEnvironmentName,
                                       boolean pIsLiveIndexingSupported)
                                           throws SearchClientException {
    getSearchClient().setLiveIndexingSupported(pEnvironmentName, pIsLiveIndexingSupported);
  }

  @Override
  public boolean isLiveSearchingSupported(String pEnvironmentName)
                                              throws SearchClientException {
    return getSearchClient().isLiveSearchingSupported(pEnvironmentName);
  }

  @Override
  public void setLiveSearchingSupported(String pEnvironmentName,
                                        boolean pIsLiveSearchingSupported)
                                            throws SearchClientException {
    getSearchClient().setLiveSearchingSupported(pEnvironmentName, pIsLiveSearchingSupported);
  }


  
}
