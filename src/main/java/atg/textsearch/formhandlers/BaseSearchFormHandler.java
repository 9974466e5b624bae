package atg.textsearch.formhandlers;

import atg.core.net.URLParamUtils;
import atg.core.util.StringUtils;
import atg.droplet.DropletException;
import atg.droplet.GenericFormHandler;
import atg.repository.Repository;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.textsearch.client.SearchClient;
import atg.textsearch.client.SearchClientException;
import atg.textsearch.client.SearchRequest;
import atg.textsearch.client.SearchResponse;
import atg.textsearch.client.SearchSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.servlet.ServletException;

/**
 * Base class for content text search form handlers.
 * <p>
 * This form handler provides common search client access to the search form
 * handlers. {@link SearchClient} services and search sessions are obtained
 * through the configured {@link SearchContext}.
 */
public class BaseSearchFormHandler extends GenericFormHandler {

	// ---------------------------------------------------------------
	//
	// Class
	//
	// ---------------------------------------------------------------

	// -------------------------------------
	/** Class version string */
	public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/TextSearch/Base/src/classes/atg/textsearch/formhandlers/BaseSearchFormHandler.java#3 $$Change: 1174377 $";

	// -------------------------------------
	// Property : SearchRepository
	// -------------------------------------
	/**
	 * Content repository used to associate search items with data.
	 */
	private Repository mSearchRepository;

	/**
	 * Returns the content repository used to associate search items with data.
	 *
	 * @return Content repository used to associate search items with data.
	 */
	public Repository getSearchRepository() {
		return mSearchRepository;
	}

	/**
	 * Sets the content repository used to associate search items with data.
	 */
	public void setSearchRepository(Repository pSearchRepository) {
		mSearchRepository = pSearchRepository;
	}

	// -------------------------------------
	// Property : SearchRepositoryItemName
	// -------------------------------------
	/**
	 * The repository item name used to create item descriptors used to load
	 * search result items from the {@link #getSearchRepository()} repository.
	 */
	private String mSearchRepositoryItemName;

	/**
	 * Returns the repository item name used to create item descriptors used to
	 * load search result items from the {@link #getSearchRepository()}
	 * repository.
	 *
	 * @return The repository item name used to create item descriptors used to
	 *         load search result items from the
	 *         {@link #getSearchRepository()} repository.
	 */
	public String getSearchRepositoryItemName() {
		return mSearchRepositoryItemName;
	}

	/**
	 * Sets the repository item name used to create item descriptors used to load
	 * search result items from the {@link #getSearchRepository()} repository.
	 */
	public void setSearchRepositoryItemName(String pSearchRepositoryItemName) {
		mSearchRepositoryItemName = pSearchRepositoryItemName;
	}

	// -------------------------------------
	// Property : LookupRepository
	// -------------------------------------
	/**
	 * Repository used by the search server to use for field value lookups.
	 */
	private Repository mLookupRepository;

	/**
	 * Returns the repository used by the search server to use for field value
	 * lookups.
	 *
	 * @return Repository used by the search server to use for field value
	 *         lookups.
	 */
	public Repository getLookupRepository() {
		return mLookupRepository;
	}

	/**
	 * Sets the repository used by the search server to use for field value
	 * lookups.
	 */
	public void setLookupRepository(Repository pLookupRepository) {
		mLookupRepository = pLookupRepository;
	}

	// -------------------------------------
	// Property : LookupRepositoryItemName
	// -------------------------------------
	/**
	 * The repository item name used to create item descriptors used to include
	 * repository data in search results. Repository item data can be used in
	 * queries.
	 */
	private String mLookupRepositoryItemName;

	/**
	 * Returns the repository item name used to create item descriptors used to
	 * include repository data in search results. Repository item data can be
	 * used in queries.
	 *
	 * @return The repository item name used to create item descriptors used to
	 *         include repository data in search results.
	 */
	public String getLookupRepositoryItemName() {
		return mLookupRepositoryItemName;
	}

	/**
	 * Sets the repository item name used to create item descriptors used to
	 * include repository data in search results. Repository item data can be
	 * used in queries.
	 */
	public void setLookupRepositoryItemName(String pLookupRepositoryItemName) {
		mLookupRepositoryItemName = pLookupRepositoryItemName;
	}

	// --------------------------------------
	// Property: successURLDynamicParams
	// --------------------------------------

	/**
	 * Output parameter names to be added as dynamic (ie processed, evaluated)
	 * parameters to successURL.
	 */
	private Map mSuccessURLDynamicParams = new HashMap();

	/**
	 * Property: successURLDynamicParams
	 */
	public Map getSuccessURLDynamicParams() {
		return mSuccessURLDynamicParams;
	}

	/**
	 * Property: successURLDynamicParams
	 *
	 * @param pParams
	 */
	public void setSuccessURLDynamicParams(Map pParams) {
		mSuccessURLDynamicParams = pParams;
	}

	// --------------------------------------
	// Property: pageRequest
	// --------------------------------------
	private boolean mPageRequest;

	/**
	 * Property: pageRequest setter.
	 *
	 * @param pPageRequest
	 *            True or false
	 */
	public void setPageRequest(boolean pPageRequest) {
		mPageRequest = pPageRequest;
	}

	/**
	 * See setter for definition and use.
	 *
	 * @return Setter
	 */
	public boolean isPageRequest() {
		return mPageRequest;
	}

	// --------------------------------------
	// Property: ClearFormURL
	// --------------------------------------

	/**
	 * URL where the browser is redirected following a successful clear
	 * operation.
	 */
	private String mClearFormURL;

	/**
	 * Property: ClearFormURL setter.
	 *
	 * @param pClearFormURL
	 *            URL where the browser is redirected following a successful
	 *            clear operation.
	 */
	public void setClearFormURL(String pClearFormURL) {
		mClearFormURL = pClearFormURL;
	}

	/**
	 * Property: ClearFormURL getter.
	 *
	 * @return URL where the browser is redirected following a successful clear
	 *         operation.
	 */
	public String getClearFormURL() {
		return mClearFormURL;
	}

	// --------------------------------------
	// Property: ErrorURL
	// --------------------------------------

	/**
	 * URL where the browser is redirected following a failed search operation.
	 */
	private String mErrorURL;

	/**
	 * Property: ErrorURL setter.
	 *
	 * @param pErrorURL
	 *            URL where the browser is redirected following a failed search
	 *            operation.
	 */
	public void setErrorURL(String pErrorURL) {
		mErrorURL = pErrorURL;
	}

	/**
	 * Property: ErrorURL getter.
	 *
	 * @return URL where the browser is redirected following a failed search
	 *         operation.
	 */
	public String getErrorURL() {
		return mErrorURL;
	}

	// --------------------------------------
	// Property: SuccessURL
	// --------------------------------------

	/**
	 * URL where the browser is redirected following a successful search
	 * operation.
	 */
	private String mSuccessURL;

	/**
	 * Property: SuccessURL setter.
	 *
	 * @param pSuccessURL
	 *            URL where the browser is redirected following a successful
	 *            search operation.
	 */
	public void setSuccessURL(String pSuccessURL) {
		mSuccessURL = pSuccessURL;
	}

	/**
	 * Property: SuccessURL getter.
	 *
	 * @return URL where the browser is redirected following a successful search
	 *         operation.
	 */
	public String getSuccessURL() {
		return mSuccessURL;
	}

	// --------------------------------------
	// Property: searchContext
	// --------------------------------------

	/**
	 * The SearchContext instance keeps track of search sessions and provides
	 * {@link SearchClient} services to this form handler.
	 */
	private SearchContext mSearchContext;

	/**
	 * Property: searchContext setter.
	 *
	 * @param pSearchContext
	 *            The SearchContext instance that keeps track of search
	 *            sessions and provides {@link SearchClient} services.
	 */
	public void setSearchContext(SearchContext pSearchContext) {
		mSearchContext = pSearchContext;
	}

	/**
	 * Property: searchContext getter.
	 *
	 * @return The SearchContext instance that keeps track of search sessions
	 *         and provides {@link SearchClient} services.
	 */
	public SearchContext getSearchContext() {
		return mSearchContext;
	}

	// --------------------------------------
	// Property: searchRequest
	// --------------------------------------

	/**
	 * The SearchRequest that is processed by this form handler's search
	 * handler method.
	 */
	private SearchRequest mSearchRequest;

	/**
	 * Property: searchRequest setter.
	 *
	 * @param pRequest
	 *            The SearchRequest that is processed by this form handler's
	 *            search handler method.
	 */
	public void setSearchRequest(SearchRequest pRequest) {
		mSearchRequest = pRequest;
	}

	/**
	 * Property: searchRequest getter.
	 *
	 * @return The SearchRequest that is processed by this form handler's search
	 *         handler method.
	 */
	public SearchRequest getSearchRequest() {
		return mSearchRequest;
	}

	// --------------------------------------
	// Property: searchResponse
	// --------------------------------------
	/**
	 * The search response from the most recent search operation.
	 */
	private SearchResponse mSearchResponse;

	/**
	 * Property: searchResponse setter.
	 *
	 * @param pResponse
	 *            The search response from the most recent search operation.
	 */
	public void setSearchResponse(SearchResponse pResponse) {
		mSearchResponse = pResponse;
	}

	/**
	 * Property: searchResponse getter.
	 *
	 * @return The search response from the most recent search operation.
	 */
	public SearchResponse getSearchResponse() {
		return mSearchResponse;
	}

	// ---------------------------------------------------------------
	//
	// Constructors/finalizers
	//
	// ---------------------------------------------------------------

	// ----------------------------------------
	/**
	 * Default constructor
	 */
	public BaseSearchFormHandler() {
	}

	// ---------------------------------------------------------------
	//
	// Methods
	//
	// ---------------------------------------------------------------

	// ----------------------------------------
	/**
	 * Called by {@link #handleSearch(DynamoHttpServletRequest, DynamoHttpServletResponse)}
	 * to obtain a {@link SearchSession} instance that will be used to coordinate
	 * use of {@link SearchClient} instances retrieved from the
	 * {@link #getSearchClient()} method.
	 * <p>
	 * Note: this method is only called when there isn't an active search
	 * session for the request chain token of the search request.
	 *
	 * @return The SearchSession instance, or null if it could not be created.
	 */
	public SearchSession createSearchSession(DynamoHttpServletRequest pRequest,
		DynamoHttpServletResponse pResponse) {
		// Stays null if beginSession fails. The failure is turned into a form exception instead of
		// being thrown, so the caller has to check for null.
		SearchSession session = null;

		try {
			session = getSearchClient().beginSession();
		} catch (SearchClientException e) {
			addFormException(new DropletException(e.getMessage(), e));
		}

		return session;
	}

	// ----------------------------------------
	/**
	 * Call this method to fetch a {@link SearchSession} that has been
	 * previously created for the search request using the same
	 * {@link SearchSession#getRequestChainToken() request chain token}.
	 *
	 * @param pRequestChainToken
	 *            The same request chain token value that that was assigned to a
	 *            {@link SearchSession} using the
	 *            {@link SearchContext#mapSearchSession(String, SearchSession, String)}
	 *            method.
	 */
	public SearchSession getSearchSession(String pRequestChainToken) {
		SearchSession session = null;

		SearchContext context = getSearchContext();

		// Returns null rather than throwing when no context is configured. Callers treat that like
		// "no session yet".
		if (context == null) {
			logError("no search context");
		} else {
			session = getSearchContext().getSearchSession(pRequestChainToken);
		}

		return session;
	}

	// ----------------------------------------
	/**
	 * This method is provided to provide {@link SearchClient} services to
	 * clients of this FormHandler. Clients should not hang on to a
	 * {@code SearchClient} instance beyond the scope of the client method call.
	 *
	 * @return The SearchClient instance that should be used.
	 * @throws SearchClientException
	 */
	public SearchClient getSearchClient() throws SearchClientException {
		// Delegates every call to the context, so the client can change between calls. That is why
		// callers should not keep the returned instance.
		return getSearchContext().getSearchClient();
	}

	// ----------------------------------------
	/**
	 * Default handler method for processing search requests for the current
	 * property values of the request scoped parameters.
	 *
	 * @return True or false indicating whether the request was forwarded or not.
	 */
	public boolean handleSearch(DynamoHttpServletRequest pRequest,
		DynamoHttpServletResponse pResponse) throws IOException,
		ServletException {
		SearchContext searchContext = getSearchContext();

		// If no SearchContext has been set, this operation can't continue
		if (searchContext == null) {
			// Returns without touching the session or request state, so nothing below can run
			// against a missing context. The boolean result follows the form handler convention:
			// false means a redirect was already sent.
			return handleErrorCondition(
				pRequest,
				pResponse,
				new ServletException(
					"No SearchContext. Configure a SearchContext on the form handler."));
		}

		// Stays true unless a redirect is sent on success. A failed search returns the error
		// handling result instead.
		boolean result = true;

		SearchRequest searchRequest = getSearchRequest();

		// If no SearchRequest has been set, this operation can't continue
		if (searchRequest == null) {
			return handleErrorCondition(
				pRequest,
				pResponse,
				new ServletException(
					"No SearchRequest. Configure a SearchRequest on the form handler."));
		}

		// This token is read before the search runs. mapSearchSession below depends on it still
		// being the token the client sent, not the one assigned to the response.
		String requestChainToken = searchRequest.getRequestChainToken();

		SearchSession searchSession = getSearchSession(requestChainToken);

		// Create the search session if necessary
		if (searchSession == null) {
			// A null session means the failure was already recorded as a form exception inside
			// createSearchSession.
			searchSession = createSearchSession(pRequest, pResponse);

			if (searchSession == null) {
				return handleErrorCondition(pRequest, pResponse,
					new ServletException(
						"Could not create SearchSession. See exceptions."));
			}

			// A single-session request makes this the context's default session, which also drops
			// every token mapping in the context. Multi-session requests are only mapped after the
			// search, once the response carries a token.
			if (!searchRequest.isMultiSearchSession()) {
				// Save the new search session
				saveSingleSearchSession(searchContext, searchSession);
			}

		}

		// Clear the saved request if we're not saving this request
		clearSavedRequest(searchRequest, searchSession);

		// The hook may return a different request object, for example the saved request a paging
		// subclass reuses. It is stored back so later getters and the save step see the request
		// that was actually executed.
		searchRequest = beforeSearch(searchRequest, searchSession);
		setSearchRequest(searchRequest);

		try {
			// Perform the search
			setSearchResponse(search(searchRequest, searchSession));
			// The response is stored before afterSearch, so the hook's result replaces it. Mapping
			// and saving then use the post-hook response.
			setSearchResponse(afterSearch(searchRequest, getSearchResponse(),
				searchSession));

			// Map the search session if necessary
			mapSearchSession(searchContext, requestChainToken, searchRequest,
				getSearchResponse(), searchSession);

			// Store the request if necessary
			saveSearchRequest(searchRequest, searchSession);
		} catch (SearchClientException se) {
			return handleErrorCondition(pRequest, pResponse, se);
		}

		if (result) {
			// Redirect if necessary
			String successUrl = getSuccessURL();

			if (!StringUtils.isEmpty(successUrl)) {
				List<Exception> errors = new ArrayList<Exception>();
				// Conversion problems with the dynamic parameters are collected into the errors
				// list and only logged. They do not fail the search or block the redirect.
				String url = URLParamUtils.addDynamicUrlParams(this,
					successUrl, getSuccessURLDynamicParams(), errors);
				for (Exception ex : errors) {
					vlogWarning(ex, "Error parsing successURLDynamicParams");
				}

				vlogDebug("Success URL with dynamic params: {0}", url);
				pResponse.sendLocalRedirect(url, pRequest);

				// A redirect has been sent, so false tells the framework not to continue rendering
				// the current page.
				result = false;
			}
		}

		return result;
	}

	// ----------------------------------------
	/**
	 * Method is called when the clearForm handler method is called. The search
	 * and response properties are set to null and the clearFormURL is used to
	 * redirect the handler.
	 *
	 * @see {@link #setClearFormURL(String)}
	 * @return True or false indicating whether the request was forwarded or not.
	 */
	public boolean handleClearForm(DynamoHttpServletRequest pRequest,
		DynamoHttpServletResponse pResponse) throws ServletException,
		IOException {
		// Null out the search properties
		setSearchRequest(null);
		// The context's default session and all token mappings are dropped too, so the next search
		// always starts a new session.
		setSearchResponse(null);

		// Clear all the map stored search session mappings
		getSearchContext().clearSearchSessions();

		// With no clear form URL configured, checkFormRedirect falls through and the current page
		// renders again.
		return checkFormRedirect(getClearFormURL(), null, pRequest, pResponse);
	}

	// ----------------------------------------
	/**
	 * Handles any errors that might have occurred during the search operation.
	 */
	protected boolean handleErrorCondition(DynamoHttpServletRequest pRequest,
		DynamoHttpServletResponse pResponse, Exception pException)
		throws IOException, ServletException {
		if (isLoggingDebug()) {
			logDebug("Error submitting query: " + getSearchRequest());
			logDebug("  error = " + pException.getMessage());
			logDebug("  errorURL: " + getErrorURL());
			// The trace is only written when debug logging is on. The form exception below is
			// added regardless of logging.
			pException.printStackTrace();
		}

		String message = pException.getMessage();
		Throwable cause = pException.getCause();
		// Walks down the cause chain and keeps the deepest message, stopping at the first cause
		// whose message is empty. For example, a ServletException "A" caused by "B", which is
		// caused by "C", reports "C". If "B" had an empty message, "A" would be reported.
		while (cause != null && !StringUtils.isEmpty(cause.getMessage())) {
			message = cause.getMessage();
			cause = cause.getCause();
		}

		addFormException(new DropletException(message, pException));

		// Redirect if necessary
		if (!StringUtils.isEmpty(getErrorURL())) {
			// With an error URL set, the browser is sent there and false is returned. Without one,
			// the form exception is shown on the current page and true is returned.
			pResponse.sendLocalRedirect(getErrorURL(), pRequest);
			return false;

		}

		return true;
	}

	// ----------------------------------------
	/**
	 * Hook method allowing subclass behavior to alter the SearchRequest or to do
	 * additional processing in the user context.
	 */
	protected SearchRequest beforeSearch(SearchRequest pRequest,
		SearchSession pSession) {
		return pRequest;
	}

	// ----------------------------------------
	/**
	 * Hook method allowing subclass hehavior to process search results.
	 * Subclasses are free to augment or alter the search results coming back
	 * from the search service or to do additional processing in the user
	 * context.
	 */
	protected SearchResponse afterSearch(SearchRequest pRequest,
		SearchResponse pResults, SearchSession pSession) {
		return pResults;
	}

	// ----------------------------------------
	/**
	 * Performs the search using the specified requests and session
	 */
	protected SearchResponse search(SearchRequest pSearchRequest,
		SearchSession pSession) throws SearchClientException {
		// The configured repositories overwrite whatever the request carried, so the form
		// handler's configuration always wins for every search.
		pSearchRequest.setSearchRepository(getSearchRepository());
		pSearchRequest.setSearchRepositoryItemName(getSearchRepositoryItemName());
		pSearchRequest.setLookupRepository(getLookupRepository());
		pSearchRequest.setLookupRepositoryItemName(getLookupRepositoryItemName());

		// Execute the search
		SearchResponse response = getSearchClient().search(pSearchRequest,
			pSession);

		// A fresh token is issued whenever the request has no token. It is also issued for a
		// single-session request unless that request is both saved and a paging request. Only
		// saved paging requests and multi-session requests that already carry a token keep the one
		// they sent.
		if ((!pSearchRequest.isMultiSearchSession() && (!pSearchRequest
			.isSaveRequest() || !pSearchRequest.isPagingRequest()))
			|| (pSearchRequest.getRequestChainToken() == null || pSearchRequest
				.getRequestChainToken().length() == 0)) {
			// Only the low 64 bits of a random UUID are used, printed as a signed decimal. The
			// token can therefore start with a minus sign.
			UUID uuid = UUID.randomUUID();
			// new search session, assign random request chain token to response
			response.setRequestChainToken(Long.toString(uuid
				.getLeastSignificantBits()));
		} else {
			response.setRequestChainToken(pSearchRequest.getRequestChainToken());
		}

		return response;
	}

	// ----------------------------------------
	/**
	 * Stores the SearchSession into the SearchContext, replacing the
	 * previously stored SearchSession and clearing any stored search
	 * session mappings.
	 */
	private void saveSingleSearchSession(SearchContext pSearchContext,
		SearchSession pSearchSession) {
		// setSearchSession also clears every token mapping held by the context.
		pSearchContext.setSearchSession(pSearchSession);
	}

	// ----------------------------------------
	/**
	 * Clears the saved SearchRequest in the current SearchSession if the
	 * saveRequest property is false.
	 */
	private void clearSavedRequest(SearchRequest pSearchRequest,
		SearchSession pSearchSession) {
		// Runs before the search, so a request that is not to be saved also drops the earlier
		// saved request. A later paging request will then find nothing to reuse.
		if (pSearchRequest.isSaveRequest() == false) {
			pSearchSession.setPreviousSearchRequest(null);
		}
	}

	// ----------------------------------------
	/**
	 * If the search request is a multi-search session and a request chain token
	 * wasn't specified then a new mapping needs to be created for the search
	 * session.
	 */
	private void mapSearchSession(SearchContext pSearchContext,
		String pRequestChainToken, SearchRequest pSearchRequest,
		SearchResponse pSearchResponse, SearchSession pSearchSession)
		throws SearchClientException {
		// Only a multi-session request that arrived without a token gets a new mapping. It is
		// keyed by the token just assigned to the response, and the request's previous token is
		// passed so its old mapping can be removed.
		if (pSearchRequest.isMultiSearchSession()
			&& (pRequestChainToken == null || pRequestChainToken.length() == 0)) {
			pSearchContext.mapSearchSession(pSearchResponse
				.getRequestChainToken(), pSearchSession, pSearchRequest
				.getPreviousRequestChainToken());
		}
	}

	// ----------------------------------------
	/**
	 * Saves the SearchRequest to the SearchSession if saveRequest property is
	 * true.
	 *
	 * @see {@link SearchRequest#isSaveRequest()}
	 */
	private void saveSearchRequest(SearchRequest pSearchRequest,
		SearchSession pSearchSession) {
		if (pSearchRequest.isSaveRequest()) {
			pSearchSession.setPreviousSearchRequest(pSearchRequest);
		}
	}

	// --------------------------------------
	/**
	 * Convenience method for retriving the current request chain token from the
	 * search request and convert it to current search session in the search
	 * session map, then returns the search request from that session.
	 *
	 * @return previous search request
	 */
	public SearchRequest getPreviousSearchRequest() {
		SearchSession session = null;
		// Falls back to the current request whenever there is no request, no session for its
		// token, or no saved request in that session.
		if (getSearchRequest() != null
			&& (session = this.getSearchSession(this.getSearchRequest()
				.getRequestChainToken())) != null
			&& session.getPreviousSearchRequest() != null
			&& session.getPreviousSearchRequest() instanceof SearchRequest) {
			return session.getPreviousSearchRequest();
		} else {
			return getSearchRequest();
		}
	}

}
