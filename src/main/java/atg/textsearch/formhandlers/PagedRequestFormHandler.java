package atg.textsearch.formhandlers;

import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.textsearch.client.Item;
import atg.textsearch.client.SearchClientException;
import atg.textsearch.client.SearchRequest;
import atg.textsearch.client.SearchResponse;
import atg.textsearch.client.SearchSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletException;

// ---------------------------------------------------------------
/**
 * PagedRequestFormHandler is used for paginating search results. The
 * requested page is kept in the search session and the previously saved
 * search request is re-executed for the requested page.
 */
// ---------------------------------------------------------------
public class PagedRequestFormHandler extends BaseSearchFormHandler {

	// ---------------------------------------------------------------
	//
	// Class
	//
	// ---------------------------------------------------------------

	// -------------------------------------
	/** Class version string */
	public static String CLASS_VERSION = "$Id: //product/DAF/version/11.2/TextSearch/Base/src/classes/atg/textsearch/formhandlers/PagedRequestFormHandler.java#3 $$Change: 1174377 $";

	// ---------------------------------------------------------------
	//
	// Constructors/finalizers
	//
	// ---------------------------------------------------------------

	// ----------------------------------------
	/**
	 * Default constructor
	 */
	public PagedRequestFormHandler() {
	}

	// ---------------------------------------------------------------
	//
	// Methods
	//
	// ---------------------------------------------------------------

	// --------------------------------------
	/**
	 * Returns the total number of pages of the last search response.
	 *
	 * @return total number of pages currently available.
	 */
	public int getPagesAvailable() {
		// Reflects only the most recent response. Before any search or after clearForm there is
		// none, and no page is available.
		SearchResponse resp = getSearchResponse();
		return (resp != null) ? resp.getTotalPages() : 0;
	}

	// ----------------------------------------
	/**
	 * Property: getGoToPage
	 */
	public Integer getGoToPage() {
		if (getSearchRequest() != null) {
			SearchSession s = getSearchSession(getSearchRequest().getRequestChainToken());
			if (s != null) {
				// get result page from search session
				Integer pageNum = s.getPageNum();
				// A session with no stored page number reports page 1. The page number is
				// one-based here, while the request holds it zero-based.
				return (pageNum != null) ? pageNum : 1;
			}
		}
		// always start with first page
		return 1;
	}

	// ----------------------------------------
	/**
	 * Property: setGoToPage
	 *
	 * @param pPageNum
	 */
	public void setGoToPage(Integer pPageNum) {
		// update search session with requested page number
		if (getSearchRequest() != null) {
			SearchSession s = getSearchSession(getSearchRequest().getRequestChainToken());
			if (s != null) {
				s.setPageNum(pPageNum);
			}
			vlogDebug("setGotoPage({0}), search session for request chain token {1} is {2}",
				pPageNum, getSearchRequest().getRequestChainToken(), s);
		}
		// update the search request with the zero-based page number
		if (pPageNum != null) {
			// Converts the one-based form value to the request's zero-based page. For example,
			// page 3 becomes 2. The session keeps the one-based value.
			setRequestPageNum(pPageNum - 1);
		} else {
			setRequestPageNum(null);
		}
	}

	// ----------------------------------------
	/**
	 * Method handles paging requests for the current property values of the
	 * request scoped parameters. When a page number has been requested the
	 * search request is marked as a paging request and forwarded to the
	 * {@link #handleSearch(DynamoHttpServletRequest, DynamoHttpServletResponse)} method.
	 *
	 * @return True or false indicating whether the request was forwarded or not.
	 * @throws ServletException
	 * @throws IOException
	 */
	public boolean handleGoToPage(DynamoHttpServletRequest pRequest,
		DynamoHttpServletResponse pResponse) throws ServletException,
		IOException {
		// getGoToPage never returns null, so in practice this only checks that a page number was
		// set on the request.
		if (getRequestPageNum() != null && getGoToPage() != null) {
			// this seems to be a paging request, process a paging
			// request
			getSearchRequest().setPagingRequest(true);
			return handleSearch(pRequest, pResponse);
		}

		// paging with empty page number, reset the request chain token
		// of a multi search session request
		if (getSearchRequest().isMultiSearchSession()) {
			// Clearing the token makes the next search of a multi-session request get a new token
			// and a new session mapping.
			getSearchRequest().setRequestChainToken(null);
		}

		return true;
	}

	// ----------------------------------------
	/**
	 * Hook method allowing alteration of the search request
	 */
	@Override
	protected SearchRequest beforeSearch(SearchRequest pRequest,
		SearchSession pSession) {
		super.beforeSearch(pRequest, pSession);
		if (pRequest.isPagingRequest()) {
			// the current request is a paging request, get the previous
			// search
			// request from the specified search session
			if (pSession.getPreviousSearchRequest() != null) {
				// The saved request is reused as is and its page and token are overwritten. The
				// saved request therefore carries the latest page after this call.
				SearchRequest previousRequest = pSession
					.getPreviousSearchRequest();
				// update paging window, and rechain bookkeeping
				previousRequest.setPageNum(pRequest.getPageNum());
				previousRequest.setRequestChainToken(pRequest
					.getRequestChainToken());
				// mark the request as a paging request
				previousRequest.setPagingRequest(true);
				vlogDebug(
					"Using request \"{0}\" as source for paging request",
					previousRequest);
				pRequest = previousRequest;
			} else {
				// The paging request itself is searched, without the saved query behind it.
				vlogError("beforeSearch() can not execute paged request with no previously saved request");
			}
		} else if (!pRequest.isPagingRequest()) {
			// not a paging request, reset page cursor
			SearchSession s = getSearchSession(getSearchRequest()
				.getRequestChainToken());
			if (s != null) {
				s.setPageNum(null);
			}
			if (isLoggingDebug()) {
				logDebug("Reset request page in sesarch session:" + s
					+ ", requestChainToken:"
					+ getSearchRequest().getRequestChainToken());
			}
		}

		return pRequest;
	}

	// ----------------------------------------
	/**
	 * Overriding to add in paging support
	 */
	@Override
	protected SearchResponse search(SearchRequest pSearchRequest,
		SearchSession pSession) throws SearchClientException {
		SearchResponse response = super.search(pSearchRequest, pSession);

		try {
			// Enforce paged window clipping
			List<Item> items = response.getItems();
			int pageSize = response.getPageSize();
			int pageNum = response.getPageNum();
			List<Item> pagedItems = new ArrayList<Item>();
			// Keeps only the slice for the zero-based page, bounded by the list size. For example,
			// with pageSize 10 and pageNum 2, indexes 20 to 29 are kept. If there are 25 items,
			// only indexes 20 to 24 are kept. A page size of 0 or a page past the end gives an
			// empty list.
			for (int i = 0; i < items.size() && pageNum * pageSize + i < items.size()
				&& pageNum * pageSize + i < pageSize * (pageNum + 1); i++) {
				pagedItems.add(items.get(pageNum * pageSize + i));
			}

			response.setItems(pagedItems);
		} catch (Exception e) {
			logError(e.getMessage());
			throw new SearchClientException(e);
		}

		return response;
	}

	// ----------------------------------------
	private Integer getRequestPageNum() {
		return getSearchRequest().getPageNum();
	}

	// ----------------------------------------
	private void setRequestPageNum(Integer pPageNum) {
		getSearchRequest().setPageNum(pPageNum);
	}

}
