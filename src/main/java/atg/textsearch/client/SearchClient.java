package atg.textsearch.client;

/**
 * API for ATG enterprise search
 * 
 */
public interface SearchClient {

  /**
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/TextSearch/Base/src/classes/atg/textsearch/client/SearchClient.java#3 $$Change: 1174377 $";

  // appserver connection properties
  public final static String APPSERVER_TYPE = "appservertype";
  /**
   * The constants are property keys whose values are the strings shown, so PORT is the key
   * "hostport".
   */
  public final static String HOSTNAME       = "hostname";
  public final static String PORT           = "hostport";
  public final static String RMI_COMPONENT_PATH  = "componentPath";
  
  // reset the component
  public void reset();

  /**
   * The event flag calls can throw SearchClientException; the reporting-response flag calls below
   * declare none.
   */
  public boolean isFiringSearchEvents()
    throws  SearchClientException;
  public void setFiringSearchEvents(boolean pFiringSearchEvents) 
    throws SearchClientException;
  
  public boolean isUseSmallReportingResponse();
  public void setUseSmallReportingResponse(boolean pUseSmallReportingResponse);

  // begin search session
  public SearchSession beginSession() throws SearchClientException;
  
  /**
   * Runs the given search request.
   * @param request The SearchRequest object containing the search request parameters
   * @param searchSession the search session the request belongs to
   * @return the response to the search
   * @throws SearchClientException 
   */
  public SearchResponse search(SearchRequest request, SearchSession searchSession) 
    throws SearchClientException;
  
  /**
   * Live indexing and live searching are set and read separately for each search environment named
   * by pEnvironmentName.
   */
  public boolean isLiveIndexingSupported(String pEnvironmentName) throws SearchClientException;
  public void setLiveIndexingSupported(String pEnvironmentName, boolean pIsLiveIndexingSupported) throws SearchClientException;
  
  public boolean isLiveSearchingSupported(String pEnvironmentName) throws SearchClientException;
  public void setLiveSearchingSupported(String pEnvironmentName, boolean pIsLiveSearchingSupported) throws SearchClientException;
}
