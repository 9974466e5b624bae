/*
 * Tests the OracleClientImpl that the example configures: how buildExpression turns a request's
 * fields into a text-search expression, how escaping and the token padding can be changed, and
 * what search does when no field can be searched or no text language fits the database. JUnit
 * builds a new instance for each test method, so each test gets a fresh client and setters called
 * in one test don't reach another.
 */
package atg.textsearch.database;

import static atg.textsearch.SearchFixture.REPOSITORY;
import static atg.textsearch.SearchFixture.acmeInReds;
import static atg.textsearch.SearchFixture.field;
import static atg.textsearch.example.SearchExample.createDatabaseClient;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import atg.textsearch.SearchFixture;
import atg.textsearch.client.Field;
import atg.textsearch.client.SearchClientException;
import atg.textsearch.client.SearchRequest;
import atg.textsearch.client.SearchResponse;
import atg.textsearch.client.SearchSession;

import org.junit.jupiter.api.Test;

class DatabaseClientImplTest {

  private final OracleClientImpl mClient = createDatabaseClient();

  /**
   * Starts from the fixture's saved search with page size 2, then replaces its fields and points
   * the search and lookup repositories at the fixture's items.
   */
  private static SearchRequest request(Field... pFields) {
    SearchRequest request = acmeInReds(new SearchRequest(), 2);
    request.setFields(pFields);
    request.setSearchRepository(REPOSITORY);
    request.setSearchRepositoryItemName(SearchFixture.ITEM);
    request.setLookupRepository(REPOSITORY);
    request.setLookupRepositoryItemName(SearchFixture.ITEM);
    return request;
  }

  @Test
  void expressionJoinsFieldsWithAndAlternativesWithOrAndSkipsUnknownOperators() {
    // Worked case: contains has no entry in the example's postfix map, so the type field is
    // dropped, as are the field without an operator and the null field. product.brand loses its
    // dot and gets no postfix. color,shade with starts becomes two alternatives, each ending in %,
    // joined by OR in parentheses. The value "S, M" becomes sizeS OR sizeM. The remaining groups
    // are joined with AND.
    Field noOperator = field("size", "equal", "M");
    noOperator.setOp(null);
    SearchRequest request = request(field("type", "contains", "hat"), noOperator, null,
                                    field("product.brand", "equal", "Acme"),
                                    field("color,shade", "starts", "r"),
                                    field("size", "equal", "S, M"));

    assertEquals("productbrandAcme AND (colorr% OR shader%) AND (sizeS OR sizeM)",
                 mClient.buildExpression(request));
  }

  @Test
  void expressionEscapesAllButLettersDigitsAndNonEscapeCharacters() {
    // The hyphen, the space and the percent sign are each escaped with a backslash, and then
    // starts appends an unescaped %.
    SearchRequest request = request(field("name", "starts", "T-shirt 50%"));
    assertEquals("nameT\\-shirt\\ 50\\%%", mClient.buildExpression(request));

    // With "-" as a non-escape character, the hyphen stays bare. The " % " padding puts a % before
    // the token and one more after it, so the token ends in three % signs, and the spaces of the
    // padding do not appear.
    mClient.setNonEscapeCharacters("-");
    mClient.setTokenPreAndPostCharacter(" % ");
    assertEquals("%nameT-shirt\\ 50\\%%%", mClient.buildExpression(request));
  }

  @Test
  void requestWithoutSearchableFieldGivesAnEmptyResponse() throws Exception {
    // Here the only field uses contains, which is skipped, so the search returns an empty response
    // with zero pages instead of throwing.
    SearchResponse response =
        mClient.search(request(field("brand", "contains", "Acme")), new SearchSession());

    assertTrue(response.getItems().isEmpty());
    assertEquals(0, response.getTotalPages());
  }

  @Test
  void searchWithoutTextLanguageFailsWithTheResourceMessage() {
    // The search fails both with no database name and with db2, for which the example sets no text
    // language. The exception carries the resource message rather than a technical one.
    mClient.setDatabase(null);
    SearchRequest request = request(field("brand", "equal", "Acme"));
    assertEquals("The search failed.",
                 assertThrows(SearchClientException.class,
                              () -> mClient.search(request, new SearchSession())).getMessage());

    mClient.setDatabase("db2");
    assertEquals("The search failed.",
                 assertThrows(SearchClientException.class,
                              () -> mClient.search(request, new SearchSession())).getMessage());
  }
}
