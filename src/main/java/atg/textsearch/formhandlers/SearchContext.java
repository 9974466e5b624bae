package atg.textsearch.formhandlers;

import atg.nucleus.GenericService;
import atg.textsearch.client.SearchClient;
import atg.textsearch.client.SearchClientException;
import atg.textsearch.client.SearchSession;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Provides common services for managing {@link SearchSession} objects required
 * for interacting with the search service, and provides access to the
 * configured {@link SearchClient}.
 */
public class SearchContext extends GenericService {

	// ---------------------------------------------------------------
	//
	// Class
	//
	// ---------------------------------------------------------------

	// -------------------------------------
	/** Class version string */
	public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/TextSearch/Base/src/classes/atg/textsearch/formhandlers/SearchContext.java#3 $$Change: 1174377 $";

	// ------------------------------------
	// Property: searchClient
	// ------------------------------------
	/**
	 * The search client that provides access to the services of the search
	 * service.
	 */
	private SearchClient mSearchClient;

	/**
	 * Returns the SearchClient that provides access to the services of the
	 * search service.
	 */
	public SearchClient getSearchClient() throws SearchClientException {
		return mSearchClient;
	}

	/**
	 * Sets the SearchClient for this context.
	 *
	 * @param searchClient
	 *            The SearchClient for this context.
	 */
	public void setSearchClient(SearchClient searchClient) {
		this.mSearchClient = searchClient;
	}

	/**
	 * The concurrent map tolerates simultaneous requests for the same context. The default session
	 * field below is not synchronized.
	 */
	private Map<String, SearchSession> mSearchSessionMap = new ConcurrentHashMap<String, SearchSession>();

	// ----------------------------------------
	/**
	 * Returns the current saved search session mapped to the specified
	 * requestChainToken, or simply returns the saved SearchSession if
	 * requestChainToken is null or empty or not mapped.
	 *
	 * @param pRequestChainToken
	 *            The key or token value used to identify a previously created
	 *            SearchSession instance; may be null depending upon usage.
	 */
	public SearchSession getSearchSession(String pRequestChainToken) {
		// A null or empty token always means the default session, which is null after a
		// multi-session mapping or after clearSearchSessions.
		if (pRequestChainToken == null || pRequestChainToken.length() == 0) {
			// default SearchSession
			return mSearchSession;
		} else {
			SearchSession mappedSession = mSearchSessionMap
				.get(pRequestChainToken);
			// An unknown token falls back to the default session and never yields a new lookup
			// result. Callers cannot tell a mapped session from the fallback.
			if (mappedSession != null) {
				return mappedSession;
			}
			// failsafe - return previous search session
			return mSearchSession;
		}
	}

	// ----------------------------------------
	/**
	 * Sets the SearchSession to be the default SearchSession for this instance
	 * and removes any saved search session mappings.
	 *
	 * @param pSearchSession
	 *            Sets the SearchSession to be the default SearchSession for
	 *            this instance.
	 */
	public void setSearchSession(SearchSession pSearchSession) {
		// Store the new search session instance
		mSearchSession = pSearchSession;
		// Remove any saved search session mappings
		mSearchSessionMap.clear();
	}

	// ------------------------------------
	// Property: searchSession
	// ------------------------------------
	/**
	 * The default SearchSession instance. This may be null if a previous active
	 * search operation associated a request chain token with search session.
	 */
	private SearchSession mSearchSession;

	// ----------------------------------------
	/**
	 * Maps the specified SearchSession to be associated with the specified
	 * requestChainToken. Throws a SearchClientException whenever the specified
	 * requestChainToken is null or an empty string.
	 *
	 * @param pRequestChainToken
	 *            The key or token value associated with the SearchSession.
	 * @param pSearchSession
	 *            The SearchSession instance to map to the requestChainToken
	 *            value.
	 * @param pPreviousRequestChainToken
	 *            An optional value used to un-map an older, obsolete
	 *            requestChainToken mapping for the SearchSession.
	 * @throws SearchClientException
	 */
	public void mapSearchSession(String pRequestChainToken,
		SearchSession pSearchSession, String pPreviousRequestChainToken)
		throws SearchClientException {
		// An empty key is rejected so the empty-token lookup in getSearchSession always stays
		// reserved for the default session.
		if (pRequestChainToken == null || pRequestChainToken.length() <= 0) {
			throw new SearchClientException(
				"Unable to map SearchSession with null or empty request chain token");
		}

		// Remove any old mapping - this assumes all
		// request chain tokens are unique
		if (pSearchSession.getRequestChainToken() != null) {
			// A session keeps only one key. Its previous token is unmapped before the new one is
			// added, so a re-mapped session is not reachable under two tokens.
			mSearchSessionMap.remove(pSearchSession.getRequestChainToken());
		}

		// Remove any saved previous mapping
		if (pPreviousRequestChainToken != null
			&& !pPreviousRequestChainToken.equals(pRequestChainToken)) {
			// The previous token is removed only when it differs from the new one. Otherwise the
			// mapping added just below would be deleted.
			mSearchSessionMap.remove(pPreviousRequestChainToken);

			if (isLoggingDebug()) {
				logDebug("Removed old search session mapping "
					+ pPreviousRequestChainToken);
			}
		}

		// Save the new mapping
		pSearchSession.setRequestChainToken(pRequestChainToken);
		// The session is stamped with its token first, so the next call for this session can find
		// and remove the entry.
		mSearchSessionMap.put(pRequestChainToken, pSearchSession);

		if (isLoggingDebug()) {
			logDebug("Added search session mapping " + pRequestChainToken);
		}

		// Dispose of the non-multisearch session
		mSearchSession = null;
	}

	// ----------------------------------------
	/**
	 * Call this method to dispose of any associated search sessions.
	 */
	public void clearSearchSessions() {
		// Drops the default session and every mapping. Any token sent afterwards resolves to null
		// until a new session is created.
		mSearchSession = null;
		mSearchSessionMap.clear();
	}

}
