package atg.textsearch.client;

/**
 * A request for a paged response: the response of a search is never 'all'
 * of the hits of the search - only one page of the response.
 * 
 * In order to acquire the page of the response, there are several properties 
 * that are needed.  
 * <table summary="Paging properties">
 * <tr>
 *     <td>fast</td>
 *     <td>Whether the request should occur quickly in order to set up a
 *         search session.</td>
 * </tr>
 * 
 * <tr>
 *     <td>size</td>
 *     <td>The maximum number of hits in any page of the response.</td>
 * </tr>
 * 
 * <tr>
 *     <td>num</td>
 *     <td>The number of the response page desired.</td>
 * </tr>
 * </table>
 *
 * Always supply the num, size and fast 
 * properties in search requests dealing with paged responses.
 * 
 */
public interface PagedRequest { 
    
    /**
     * Class version string
     * 
     */
    public static String CLASS_VERSION = 
        "$Id: //product/DAF/version/11.2/TextSearch/Base/src/classes/atg/textsearch/client/PagedRequest.java#3 $$Change: 1174377 $";
 
    /**
     * Return Boolean value telling whether the search request should occur
     * quickly in order to set up a search session.
     * 
     * @return Boolean value, true indicates quick request to set up search 
     *                        session.
     */
    public Boolean getFastPaging();
    
    /**
     * Set the Boolean value telling whether the search request should occur
     * quickly in order to set up a search session.
     * 
     * @param pFastPaging Boolean value, true indicates quick request to set up
     *                                   search session.
     */
    public void setFastPaging(Boolean pFastPaging);
    
    /**
     * Return the maximum number of hits that should appear in any page of the 
     * response to the search.
     * 
     * @return the maximum number of hits that should appear in any page of the 
     *         response to the search.
     */
    public Integer getPageSize();
    
    /**
     * Set the maximum number of hits that should appear in any page of the 
     * response to the search.
     * 
     * @param pPageSize The maximum number of hits that should appear in any 
     *        page of the response to the search.
     */
    public void setPageSize(Integer pPageSize);
    
    /**
     * Return the number of the individual response page desired.
     * 
     * @return the number of the individual response page desired.
     */
    public Integer getPageNum();
    
    /**
     * Set the number of the individual response page desired.
     * 
     * @param pPageNum the number of the individual response page desired.
     */
    public void setPageNum(Integer pPageNum);

}  // end of interface
