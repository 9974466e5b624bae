package atg.textsearch;

import atg.nucleus.GenericService;

/**
 * A place holding class to define the parameters of cross-database mapping,
 * with one String value per supported database.
 */
public class DatabasesPlaceholder
  extends GenericService
{
  //-------------------------------------
  /**
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/TextSearch/Base/src/classes/atg/textsearch/DatabasesPlaceholder.java#3 $$Change: 1174377 $";

  //-------------------------------------
  // Property: Oracle
  //-------------------------------------
  private String mOracle;
  /**
   * Each getter returns null until its setter is called, and nothing here checks that a value was
   * configured for a database.
   */
  public String getOracle(){
    return mOracle; }
  /**
   * The value is stored as given, so null or an empty string is accepted.
   */
  public void setOracle(String pOracle){
    mOracle = pOracle; }

  //-------------------------------------
  // Property: Db2
  //-------------------------------------
  private String mDb2;
  public String getDb2(){
    return mDb2; }
  public void setDb2(String pDb2){
    mDb2 = pDb2; }

  //-------------------------------------
  // Property: MsSQL
  //-------------------------------------
  private String mMsSQL;
  public String getMsSQL(){
    return mMsSQL; }
  public void setMsSQL(String pMsSQL){
    mMsSQL = pMsSQL; }

  //-------------------------------------
  // Property: MySQL
  //-------------------------------------
  private String mMySQL;
  public String getMySQL(){
    return mMySQL; }
  public void setMySQL(String pMySQL){
    mMySQL = pMySQL; }

} // end of class
