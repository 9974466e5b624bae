package atg.textsearch;

import atg.repository.Repository;
import atg.textsearch.client.Field;
import atg.textsearch.client.SearchRequest;
import atg.textsearch.example.SearchExample;

import java.util.Map;

/**
 * Joins the search components as the example does, over a small in-memory repository.
 */
public class SearchFixture {

  public static final String ITEM = SearchExample.ITEM_NAME;

  public static final Repository REPOSITORY = new Repository("products");

  static {
    // Three items are Acme with a colour starting with r. By name they are Down vest p5, Rain
    // jacket p1 and Trail shoes p3, the order the paging tests expect.
    String[][] items = {
      {"p1", "Rain jacket", "brandAcme colorRed"},
      {"p2", "Wool scarf", "brandAcme colorBlue"},
      {"p3", "Trail shoes", "brandAcme colorRed"},
      {"p4", "Sun hat", "brandNorthway colorRed"},
      {"p5", "Down vest", "brandAcme colorRust"}};
    for (String[] item : items) {
      // Tokens join property name and value, the form the built expressions match, such as
      // brandAcme.
      REPOSITORY.addItem(ITEM, item[0], Map.of("name", item[1], "tokens", item[2]));
    }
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
