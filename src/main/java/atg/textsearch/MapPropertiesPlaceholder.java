package atg.textsearch;

import java.util.Map;

/**
 * a place holding class to define the parameters of cross-database mapping,
 * with one String map per supported database.
 */
public class MapPropertiesPlaceholder
{
    //-------------------------------------
    /**
     * Class version string
     */
    public static String CLASS_VERSION =
            "$Id: //product/DAF/version/11.2/TextSearch/Base/src/classes/atg/textsearch/MapPropertiesPlaceholder.java#3 $$Change: 1174377 $";

    //-------------------------------------
    // Property: Oracle
    //-------------------------------------
    private Map<String, String> mOracle;

    /**
     * 
     * @return the mapping for Oracle
     */
    public Map<String, String> getOracle()
    {
        // The map is returned as stored, so changes a caller makes are seen by every later reader
        // of this property.
        return mOracle;
    }

    /**
     * 
     * @param pOracle the mapping for Oracle
     */
    public void setOracle(Map<String, String> pOracle)
    {
        // The caller's map is kept by reference, not copied; null is accepted and is what
        // getOracle returns until this is set.
        mOracle = pOracle;
    }

    //-------------------------------------
    // Property: Db2
    //-------------------------------------
    private Map<String, String> mDb2;

    /**
     * 
     * @return the mapping for Db2
     */
    public Map<String, String> getDb2()
    {
        // The Db2, MsSQL and MySQL maps are kept in the same way: by reference, and null until
        // set.
        return mDb2;
    }

    /**
     * 
     * @param pDb2 the mapping for Db2
     */
    public void setDb2(Map<String, String> pDb2)
    {
        mDb2 = pDb2;
    }

    //-------------------------------------
    // Property: MsSQL
    //-------------------------------------
    private Map<String, String> mMsSQL;

    /**
     * 
     * @return the mapping for MsSQL
     */
    public Map<String, String> getMsSQL()
    {
        return mMsSQL;
    }

    /**
     * 
     * @param pMsSQL the mapping for MsSQL
     */
    public void setMsSQL(Map<String, String> pMsSQL)
    {
        mMsSQL = pMsSQL;
    }

    //-------------------------------------
    // Property: MySQL
    //-------------------------------------
    private Map<String, String> mMySQL;

    /**
     * 
     * @return the mapping for MySQL
     */
    public Map<String, String> getMySQL()
    {
        return mMySQL;
    }

    /**
     * 
     * @param pMySQL the mapping for MySQL
     */
    public void setMySQL(Map<String, String> pMySQL)
    {
        mMySQL = pMySQL;
    }

}
