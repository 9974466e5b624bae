/*
 * Drives PagedRequestFormHandler, built by the example's factory, over the fixture's five items.
 * Within a test, every handler shares one SearchContext, so a saved search, its request chain
 * token and the session mapped to that token carry over from one handler to the next. The tests
 * cover the first search, paging through a saved single-session search, returning to a
 * multi-session search by its token, clearing the form, turning errors into form exceptions, and
 * how mapSearchSession replaces tokens.
 */
package atg.textsearch.formhandlers;

import static atg.textsearch.SearchFixture.REPOSITORY;
import static atg.textsearch.SearchFixture.acmeInReds;
import static atg.textsearch.example.SearchExample.createDatabaseClient;
import static atg.textsearch.example.SearchExample.createFormHandler;
import static atg.textsearch.example.SearchExample.createSearchContext;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.textsearch.client.Item;
import atg.textsearch.client.SearchClientException;
import atg.textsearch.client.SearchResponse;
import atg.textsearch.client.SearchSession;
import atg.textsearch.database.OracleClientImpl;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class SearchFormHandlerTest {

  /**
   * Handlers made from this context share its search sessions, which lets goToPage find the search
   * an earlier handler saved.
   */
  private final SearchContext mContext = createSearchContext(createDatabaseClient());
  /**
   * Shared by the handlers of a test; each test reads its location right after the handle call it
   * checks.
   */
  private final DynamoHttpServletResponse mResponse = new DynamoHttpServletResponse();

  /**
   * A false return means the handler redirected, as checkFormRedirect returns.
   */
  private boolean search(BaseSearchFormHandler pHandler) throws Exception {
    return pHandler.handleSearch(new DynamoHttpServletRequest(), mResponse);
  }

  /** Pages the saved single-session search. */
  private PagedRequestFormHandler goToPage(int pPage) throws Exception {
    PagedRequestFormHandler handler = createFormHandler(mContext, REPOSITORY);
    handler.getSearchRequest().setSaveRequest(true);
    handler.getSearchRequest().setMultiSearchSession(false);
    handler.setGoToPage(pPage);
    assertFalse(handler.handleGoToPage(new DynamoHttpServletRequest(), mResponse));
    return handler;
  }

  private static List<String> ids(SearchResponse pResponse) {
    return pResponse.getItems().stream().map(Item::getId).collect(Collectors.toList());
  }

  /** Runs a saved single-session search for Acme products in reds. */
  private void searchSingleSession(int pPageSize) throws Exception {
    PagedRequestFormHandler handler = createFormHandler(mContext, REPOSITORY);
    // Single-session mode is set after acmeInReds, because that method does not set it and the
    // request's default is the multi-session mode.
    acmeInReds(handler.getSearchRequest(), pPageSize).setMultiSearchSession(false);
    search(handler);
  }

  @Test
  void searchAnswersSortedHitsAndRedirectsWithTheToken() throws Exception {
    // Worked case: p2 is blue and p4 is not Acme, so p1, p3 and p5 match (Red, Red and Rust start
    // with r), giving groupCount 3. Sorted by name, they are Down vest (p5), Rain jacket (p1) and
    // Trail shoes (p3). With 2 per page, that is 2 pages, and page 0 holds p5 and p1. The redirect
    // adds the token through the success URL's dynamic parameter.
    PagedRequestFormHandler handler = createFormHandler(mContext, REPOSITORY);
    acmeInReds(handler.getSearchRequest(), 2);

    assertFalse(search(handler));

    SearchResponse response = handler.getSearchResponse();
    assertEquals(List.of("atgrep:/products/product/p5", "atgrep:/products/product/p1"),
                 ids(response));
    assertEquals(2, response.getPageSize());
    assertEquals(0, response.getPageNum());
    assertEquals(2, response.getTotalPages());
    assertEquals(3, response.getGroupCount());
    assertEquals("results.jsp?requestChainToken=" + response.getRequestChainToken(),
                 mResponse.getLocation());
  }

  @Test
  void goToPageRerunsTheSavedSearchForThatPageOnly() throws Exception {
    // With one hit per page, page 2 is the second name, p1, at pageNum 1, and the three hits make
    // three pages.
    searchSingleSession(1);

    PagedRequestFormHandler page = goToPage(2);

    assertEquals(List.of("atgrep:/products/product/p1"), ids(page.getSearchResponse()));
    assertEquals(1, page.getSearchResponse().getPageNum());
    assertEquals(3, page.getPagesAvailable());
  }

  @Test
  void pagingKeepsTheLastShortPageAndNothingPastTheEnd() throws Exception {
    // With two per page, page 2 holds only the third hit, p3, and page 3 lies past the end and
    // comes back empty rather than failing.
    searchSingleSession(2);

    assertEquals(List.of("atgrep:/products/product/p3"), ids(goToPage(2).getSearchResponse()));
    assertEquals(List.of(), ids(goToPage(3).getSearchResponse()));
  }

  @Test
  void multiSessionSearchIsReachedAgainThroughItsToken() throws Exception {
    PagedRequestFormHandler first = createFormHandler(mContext, REPOSITORY);
    acmeInReds(first.getSearchRequest(), 2);
    search(first);
    String token = first.getSearchResponse().getRequestChainToken();
    SearchSession session = mContext.getSearchSession(token);
    assertSame(first.getSearchRequest(), session.getPreviousSearchRequest());
    assertNull(mContext.getSearchSession(null));

    PagedRequestFormHandler later = createFormHandler(mContext, REPOSITORY);
    // Given the token, a new handler sees the first request as its previous request before it
    // searches. After the search, the token and the session stay the same, and the session now
    // holds the later request.
    later.getSearchRequest().setRequestChainToken(token);
    assertSame(first.getSearchRequest(), later.getPreviousSearchRequest());
    acmeInReds(later.getSearchRequest(), 2);
    search(later);
    assertEquals(token, later.getSearchResponse().getRequestChainToken());
    assertSame(session, mContext.getSearchSession(token));
    assertSame(later.getSearchRequest(), session.getPreviousSearchRequest());
  }

  @Test
  void clearFormDropsRequestResponseAndSessions() throws Exception {
    PagedRequestFormHandler handler = createFormHandler(mContext, REPOSITORY);
    acmeInReds(handler.getSearchRequest(), 2);
    search(handler);
    String token = handler.getSearchResponse().getRequestChainToken();

    // Clearing redirects to the clear-form URL, empties the handler's request and response, and
    // unmaps the session, so the token finds nothing and no pages remain.
    assertFalse(handler.handleClearForm(new DynamoHttpServletRequest(), mResponse));

    assertNull(handler.getSearchRequest());
    assertNull(handler.getSearchResponse());
    assertNull(mContext.getSearchSession(token));
    assertEquals("search.jsp", mResponse.getLocation());
    assertEquals(0, handler.getPagesAvailable());
  }

  @Test
  void errorsBecomeFormExceptionsAndRedirectToTheErrorURL() throws Exception {
    PagedRequestFormHandler handler = createFormHandler(mContext, REPOSITORY);
    // Without a request, the handler records a form exception and goes to the error URL instead of
    // throwing.
    handler.setSearchRequest(null);
    assertFalse(search(handler));
    assertEquals("search.jsp", mResponse.getLocation());

    // A client with no database name makes the search itself fail, which the handler records as
    // the resource message, leaving no response.
    OracleClientImpl noLanguage = createDatabaseClient();
    noLanguage.setDatabase(null);
    PagedRequestFormHandler failing =
        createFormHandler(createSearchContext(noLanguage), REPOSITORY);
    acmeInReds(failing.getSearchRequest(), 2);
    assertFalse(search(failing));

    assertEquals("No SearchRequest. Configure a SearchRequest on the form handler.",
                 handler.getFormExceptions().get(0).getMessage());
    assertEquals("The search failed.", failing.getFormExceptions().get(0).getMessage());
    assertNull(failing.getSearchResponse());

    PagedRequestFormHandler noErrorURL =
        createFormHandler(createSearchContext(noLanguage), REPOSITORY);
    // Without an error URL, the handler does not redirect, so handleSearch returns true and the
    // new response has no location, though the form exception is still recorded.
    noErrorURL.setErrorURL(null);
    acmeInReds(noErrorURL.getSearchRequest(), 2);
    DynamoHttpServletResponse response = new DynamoHttpServletResponse();
    assertTrue(noErrorURL.handleSearch(new DynamoHttpServletRequest(), response));
    assertNull(response.getLocation());
    assertEquals("The search failed.", noErrorURL.getFormExceptions().get(0).getMessage());
  }

  @Test
  void mapSearchSessionRefusesAnEmptyTokenAndDropsOldTokens() throws Exception {
    SearchSession session = new SearchSession();
    // An empty token and a null token are both refused.
    assertThrows(SearchClientException.class, () -> mContext.mapSearchSession("", session, null));
    assertThrows(SearchClientException.class, () -> mContext.mapSearchSession(null, session, null));

    // Mapping the same session under t2 removes its earlier token t1.
    mContext.mapSearchSession("t1", session, null);
    mContext.mapSearchSession("t2", session, null);
    assertNull(mContext.getSearchSession("t1"));
    assertSame(session, mContext.getSearchSession("t2"));

    SearchSession other = new SearchSession();
    // The third argument names a token to remove, and t2 is removed even though it belonged to
    // another session.
    mContext.mapSearchSession("t3", other, "t2");
    assertNull(mContext.getSearchSession("t2"));
    assertSame(other, mContext.getSearchSession("t3"));
  }
}
