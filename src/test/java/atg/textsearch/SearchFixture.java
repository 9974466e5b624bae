package atg.textsearch;

import atg.repository.Repository;
import atg.textsearch.client.Field;
import atg.textsearch.client.SearchClientService;
import atg.textsearch.client.SearchRequest;
import atg.textsearch.database.OracleClientImpl;
import atg.textsearch.formhandlers.PagedRequestFormHandler;
import atg.textsearch.formhandlers.SearchContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Joins the search components as the example does, over a small in-memory repository.
 */
public class SearchFixture {

  public static final String ITEM = "product";

  public static final Repository REPOSITORY = new Repository("products");

  static {
    String[][] items = {
      {"p1", "Rain jacket", "brandAcme colorRed"},
      {"p2", "Wool scarf", "brandAcme colorBlue"},
      {"p3", "Trail shoes", "brandAcme colorRed"},
      {"p4", "Sun hat", "brandNorthway colorRed"},
      {"p5", "Down vest", "brandAcme colorRust"}};
    for (String[] item : items) {
      REPOSITORY.addItem(ITEM, item[0], Map.of("name", item[1], "tokens", item[2]));
    }
  }

  /** An Oracle database client with the operators equal and starts. */
  public static OracleClientImpl client() {
    DatabasesPlaceholder textLanguages = new DatabasesPlaceholder();
    textLanguages.setOracle("CTXSYS.CONTEXT");
    Map<String, String> postFixes = new HashMap<String, String>();
    postFixes.put("equal", null);
    postFixes.put("starts", "%");
    OracleClientImpl client = new OracleClientImpl();
    client.setDatabase("oracle");
    client.setDatabaseToTextLanguage(textLanguages);
    client.setSearchTokensColumn("tokens");
    client.setFieldOperationPostFixMap(postFixes);
    return client;
  }

  /** A context whose client is a SearchClientService over pClient. */
  public static SearchContext context(OracleClientImpl pClient) {
    SearchClientService service = new SearchClientService();
    service.setSearchClient(pClient);
    SearchContext context = new SearchContext();
    context.setSearchClient(service);
    return context;
  }

  /** A form handler of one request, with a new search request. */
  public static PagedRequestFormHandler handler(SearchContext pContext) {
    PagedRequestFormHandler handler = new PagedRequestFormHandler();
    handler.setSearchRequest(new SearchRequest());
    handler.setSearchContext(pContext);
    handler.setSearchRepository(REPOSITORY);
    handler.setSearchRepositoryItemName(ITEM);
    handler.setLookupRepository(REPOSITORY);
    handler.setLookupRepositoryItemName(ITEM);
    handler.setSuccessURL("results.jsp");
    handler.setErrorURL("search.jsp");
    handler.setClearFormURL("search.jsp");
    Map<String, String> dynamicParams = new HashMap<String, String>();
    dynamicParams.put("requestChainToken", "searchResponse.requestChainToken");
    handler.setSuccessURLDynamicParams(dynamicParams);
    return handler;
  }

  /** A field of the name, operator and value. */
  public static Field field(String pName, String pOp, String pValue) {
    Field field = new Field();
    field.setName(pName);
    field.setOp(Field.Op.valueOf(pOp));
    field.setValue(pValue);
    return field;
  }

  /** Fills pRequest as a saved search for Acme products of a colour starting with r, by name. */
  public static SearchRequest acmeInReds(SearchRequest pRequest, int pPageSize) {
    pRequest.setFields(new Field[] {field("brand", "equal", "Acme"), field("color", "starts", "r")});
    pRequest.setPageSize(pPageSize);
    pRequest.setMaxResults(50);
    pRequest.setDocSortProp("name");
    pRequest.setDocSortOrder("ascending");
    pRequest.setSaveRequest(true);
    return pRequest;
  }
}
