package atg.textsearch.example;

import atg.droplet.DropletException;
import atg.repository.Repository;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.textsearch.DatabasesPlaceholder;
import atg.textsearch.client.Item;
import atg.textsearch.client.SearchClient;
import atg.textsearch.client.SearchClientService;
import atg.textsearch.client.SearchRequest;
import atg.textsearch.client.SearchResponse;
import atg.textsearch.database.OracleClientImpl;
import atg.textsearch.formhandlers.PagedRequestFormHandler;
import atg.textsearch.formhandlers.SearchContext;

import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Does the host platform's part and no more: loads an items file into an in-memory repository,
 * creates and configures the search components as the platform's configuration would, and submits
 * each line of standard input, a URL query string, as a search form, printing what a results page
 * would show.
 */
public class SearchExample {

  /** The item descriptor that serves as both the search and the lookup item. */
  public static final String ITEM_NAME = "product";

  /** Handle methods of the form handler, by the name of their submit input. */
  private static final List<String> HANDLERS = List.of("search", "goToPage", "clearForm");

  /**
   * Starts the example.
   *
   * @param pArgs the items file: CSV, a header row of property names, the first column the id
   */
  public static void main(String[] pArgs) throws Exception {
    // pArgs[0] is required; with no argument this throws ArrayIndexOutOfBoundsException.
    Repository repository = loadItems(pArgs[0]);
    // One context serves all lines, so a search saved by one line can be paged or reached by its
    // token from a later line.
    SearchContext searchContext = createSearchContext(createDatabaseClient());

    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
    for (String line = in.readLine(); line != null; line = in.readLine()) {
      // Blank lines are skipped and the rest trimmed before parsing.
      if (!line.isBlank()) {
        submit(line.trim(), searchContext, repository);
      }
    }
  }

  /**
   * Creates the database client as the platform's configuration would: an Oracle text language,
   * the tokens column, and the operators equal (adding nothing) and starts (adding %).
   */
  public static OracleClientImpl createDatabaseClient() {
    DatabasesPlaceholder textLanguages = new DatabasesPlaceholder();
    textLanguages.setOracle("ENGLISH");
    // A HashMap, because equal maps to null, which Map.of would reject.
    Map<String, String> postFixes = new HashMap<String, String>();
    // Per the tests, brand equal Acme becomes brandAcme and color starts r becomes colorr%.
    postFixes.put("equal", null);
    postFixes.put("starts", "%");
    OracleClientImpl databaseClient = new OracleClientImpl();
    // The tests show a null or unknown database name such as db2 making every search fail.
    databaseClient.setDatabase("oracle");
    databaseClient.setDatabaseToTextLanguage(textLanguages);
    databaseClient.setSearchTokensColumn("tokens");
    databaseClient.setFieldOperationPostFixMap(postFixes);
    return databaseClient;
  }

  /**
   * Creates the context of a shopper's session, searching through a SearchClientService whose
   * searchClient is pSearchClient.
   */
  public static SearchContext createSearchContext(SearchClient pSearchClient) {
    SearchClientService searchClientService = new SearchClientService();
    searchClientService.setSearchClient(pSearchClient);
    SearchContext searchContext = new SearchContext();
    searchContext.setSearchClient(searchClientService);
    return searchContext;
  }

  /**
   * Creates the form handler of one request, with a new search request, searching pRepository
   * through pSearchContext.
   */
  public static PagedRequestFormHandler createFormHandler(SearchContext pSearchContext,
                                                          Repository pRepository) {
    // A new handler per form, so form exceptions never carry over between lines.
    PagedRequestFormHandler handler = new PagedRequestFormHandler();
    handler.setSearchRequest(new SearchRequest());
    handler.setSearchContext(pSearchContext);
    handler.setSearchRepository(pRepository);
    handler.setSearchRepositoryItemName(ITEM_NAME);
    handler.setLookupRepository(pRepository);
    handler.setLookupRepositoryItemName(ITEM_NAME);
    handler.setSuccessURL("results.jsp");
    handler.setErrorURL("search.jsp");
    handler.setClearFormURL("search.jsp");
    // Parameter name to handler property path, read at redirect:
    // results.jsp?requestChainToken=<token> after a search.
    Map<String, String> dynamicParams = new HashMap<String, String>();
    dynamicParams.put("requestChainToken", "searchResponse.requestChainToken");
    handler.setSuccessURLDynamicParams(dynamicParams);
    return handler;
  }

  /**
   * Loads the items file into a new repository.
   */
  private static Repository loadItems(String pFile) throws Exception {
    Repository repository = new Repository("products");
    List<String> lines = Files.readAllLines(Paths.get(pFile), StandardCharsets.UTF_8);
    // Every row needs at least as many columns as the header, and no quoting is understood, so
    // values can't hold commas. An empty file fails here.
    String[] header = lines.get(0).split(",", -1);
    for (String line : lines.subList(1, lines.size())) {
      // Limit -1 keeps trailing empty columns: "p9,Cap," gives three values, not two.
      String[] values = line.split(",", -1);
      Map<String, Object> properties = new HashMap<String, Object>();
      for (int i = 0; i < header.length; i++) {
        properties.put(header[i], values[i]);
      }
      repository.addItem(ITEM_NAME, values[0], properties);
    }
    return repository;
  }

  /**
   * Submits one form: binds its inputs to a new form handler and calls the handle method of its
   * submit input.
   */
  private static void submit(String pQuery, SearchContext pSearchContext, Repository pRepository)
      throws Exception {
    PagedRequestFormHandler handler = createFormHandler(pSearchContext, pRepository);
    // Keeps query order, so inputs bind left to right; a repeated name binds only its last value.
    Map<String, String> inputs = new LinkedHashMap<String, String>();
    for (String pair : pQuery.split("&")) {
      // Limit 2 keeps further = signs in the value; a name without = gets the empty string.
      String[] nameAndValue = pair.split("=", 2);
      inputs.put(URLDecoder.decode(nameAndValue[0], StandardCharsets.UTF_8),
                 nameAndValue.length < 2 ? "" : URLDecoder.decode(nameAndValue[1], StandardCharsets.UTF_8));
    }
    String submit = null;
    for (Map.Entry<String, String> input : inputs.entrySet()) {
      // If several handler names appear, the last one is called.
      if (HANDLERS.contains(input.getKey())) {
        submit = input.getKey();
      } else {
        bind(handler, input.getKey(), input.getValue());
      }
    }
    System.out.println("> " + pQuery);
    if (submit == null) {
      System.out.println("no submit input: one of " + HANDLERS);
      return;
    }
    // goToPage is also a writable property, so "goToPage=2" sets the page before handleGoToPage
    // runs.
    if (PropertyUtils.isWriteable(handler, submit)) {
      bind(handler, submit, inputs.get(submit));
    }
    DynamoHttpServletResponse response = new DynamoHttpServletResponse();
    // goToPage gives handleGoToPage; an exception thrown by the handler arrives wrapped in
    // InvocationTargetException.
    Object result = handler.getClass()
        .getMethod("handle" + StringUtils.capitalize(submit), DynamoHttpServletRequest.class,
                   DynamoHttpServletResponse.class)
        .invoke(handler, new DynamoHttpServletRequest(), response);
    print(handler, result, response);
  }

  /**
   * Sets a property path of the form handler from its text, converted to the property's type
   * through the type's property editor where there is one.
   */
  private static void bind(Object pHandler, String pPath, String pText) throws Exception {
    Class<?> type = PropertyUtils.getPropertyType(pHandler, pPath);
    // Skipped for primitives, since Class.forName can't load a name such as int.
    if (!type.isPrimitive()) {
      // initializing the class lets it register its property editor
      Class.forName(type.getName(), true, type.getClassLoader());
    }
    PropertyEditor editor = PropertyEditorManager.findEditor(type);
    Object value;
    if (editor != null) {
      editor.setAsText(pText);
      value = editor.getValue();
    } else {
      value = ConvertUtils.convert(pText, type);
    }
    PropertyUtils.setProperty(pHandler, pPath, value);
  }

  /**
   * Prints what a results page would show.
   */
  private static void print(PagedRequestFormHandler pHandler, Object pResult,
                            DynamoHttpServletResponse pResponse) {
    // pResult is false after a redirect; the location stays null when none was sent.
    System.out.println("result: " + pResult + ", redirect: " + pResponse.getLocation());
    for (DropletException exception : pHandler.getFormExceptions()) {
      System.out.println("error: " + exception.getMessage());
    }
    SearchResponse searchResponse = pHandler.getSearchResponse();
    if (searchResponse != null) {
      System.out.println("requestChainToken: " + searchResponse.getRequestChainToken()
                         + ", pageNum: " + searchResponse.getPageNum()
                         + ", totalPages: " + searchResponse.getTotalPages()
                         + ", groupCount: " + searchResponse.getGroupCount());
      for (Item item : searchResponse.getItems()) {
        System.out.println("  " + item.getId() + "  "
                           + item.getRepositoryItem().getPropertyValue(searchResponse.getDocSortProp()));
      }
    }
  }
}
