package atg.textsearch.database;

import atg.textsearch.client.SearchClient;
import atg.textsearch.client.SearchClientException;
import atg.textsearch.client.SearchRequest;
import atg.textsearch.client.SearchResponse;
import atg.textsearch.client.SearchSession;

/**
 * <p>
 * The database client for distributing the search invocation on a generic level.
 * </p>
 *
 * <p>
 * Let's introduce some ideas on the generic mechanics for guiding the search
 * distribution:
 * </p>
 *
 * <ul class="real"> <li>When the client is invoked, the search parameters, most
 * importantly the search text, are embedded in the search request.</li>
 *
 * <li>the request is distributed to each collection, the language of the
 * search text is key for what search engines actually searches a collection, as
 * well as the "base" technology used. In short, the client is a generic entry
 * point, up until the point that the language specific collections are
 * searched.</li> </ul>
 *
 * <p>
 * The client instance of this interface is configured with information lookup
 * repository and property. The entity being searched upon is where
 * <code>SearchRequest</code> <code>SearchRepository</code> that houses the
 * <code>RepositoryItem</code>.
 * </p>
 *
 * @see SearchRequest
 */
public interface DatabaseClient extends SearchClient {
    /** Class version String. */
    String CLASS_VERSION =
            "$Id: //product/DAF/version/11.2/TextSearch/Base/src/classes/atg/textsearch/database/DatabaseClient.java#3 $$Change: 1174377 $";

    /** Executes a search based on the information contained in pRequest
     *
     * @throws atg.textsearch.client.SearchClientException
     */
    SearchResponse search(SearchRequest pRequest, SearchSession pSearchSession)
            throws SearchClientException;
}
