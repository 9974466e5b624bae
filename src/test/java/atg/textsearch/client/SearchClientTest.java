/*
 * Checks two corners of the client API: that a SearchClientService keeps its event and reporting
 * flags and its live indexing and live searching settings, each set per named environment, until
 * reset clears them, and that field operators and field names can be given as text, the operators
 * through Field.Op.valueOf or the property editor found for Field.Op and the names as one
 * comma-separated string.
 */
package atg.textsearch.client;

import static atg.textsearch.example.SearchExample.createDatabaseClient;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;

import org.junit.jupiter.api.Test;

class SearchClientTest {

  @Test
  void serviceKeepsTheClientSettingsUntilReset() throws Exception {
    SearchClientService service = new SearchClientService();
    service.setSearchClient(createDatabaseClient());
    service.setFiringSearchEvents(true);
    service.setUseSmallReportingResponse(true);
    // Live indexing and live searching are kept apart: setting indexing for production leaves
    // searching for production false, and the reverse holds for staging, as the asserts below
    // check.
    service.setLiveIndexingSupported("production", true);
    service.setLiveSearchingSupported("staging", true);

    assertTrue(service.isFiringSearchEvents());
    assertTrue(service.isUseSmallReportingResponse());
    assertTrue(service.isLiveIndexingSupported("production"));
    assertFalse(service.isLiveSearchingSupported("production"));
    assertTrue(service.isLiveSearchingSupported("staging"));
    assertFalse(service.isLiveIndexingSupported("staging"));

    // After reset, all four settings read false again, including the per-environment ones.
    service.reset();
    assertFalse(service.isFiringSearchEvents());
    assertFalse(service.isUseSmallReportingResponse());
    assertFalse(service.isLiveIndexingSupported("production"));
    assertFalse(service.isLiveSearchingSupported("staging"));

    // Each beginSession call hands out a new session object rather than reusing one.
    SearchSession session = service.beginSession();
    assertNotNull(session);
    assertNotSame(session, service.beginSession());
  }

  @Test
  void operatorsAndNamesComeFromText() {
    assertSame(Field.Op.STARTS, Field.Op.valueOf("starts"));
    // The editor found for Field.Op maps the text form "greatereq-less" to GREATEREQ_LESS, so the
    // hyphen in the text differs from the underscore in the constant's identifier.
    PropertyEditor editor = PropertyEditorManager.findEditor(Field.Op.class);
    editor.setAsText("greatereq-less");
    assertSame(Field.Op.GREATEREQ_LESS, editor.getValue());
    // Only the two-sided operator counts as a range; GREATEREQ alone does not.
    assertTrue(Field.Op.isRangeOp(Field.Op.GREATEREQ_LESS));
    assertFalse(Field.Op.isRangeOp(Field.Op.GREATEREQ));

    Field field = new Field();
    // The string is split at commas; getName gives the first name, and getNamesString joins the
    // names back with a comma.
    field.setNamesString("brand,color");
    assertArrayEquals(new String[] {"brand", "color"}, field.getNames());
    assertEquals("brand", field.getName());
    assertEquals("brand,color", field.getNamesString());
  }
}
