package atg.textsearch.database;

/** <p>
 * Provides a concrete implementation of <code>DatabaseClient</code> based on
 * <code>DatabaseClientImpl</code>.
 * </p>
 *
 * @see DatabaseClient */
public class OracleClientImpl extends DatabaseClientImpl {
    /** Class version String */
    public static String CLASS_VERSION =
            "$Id: //product/DAF/version/11.2/TextSearch/Base/src/classes/atg/textsearch/database/OracleClientImpl.java#3 $$Change: 1174377 $";

}
