/*
 * Nucleus service that only stores two configurable strings, the search environment name and the
 * logical partition name, both null until set; it does no validation or lookup of its own.
 */
package atg.textsearch.client;

import atg.nucleus.GenericService;

/**
 * $Id: //product/DAF/version/11.2/TextSearch/Base/src/classes/atg/textsearch/client/SearchClientConfiguration.java#3 $$Change: 1174377 $
 */
public class SearchClientConfiguration extends GenericService {

  /**
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/TextSearch/Base/src/classes/atg/textsearch/client/SearchClientConfiguration.java#3 $$Change: 1174377 $";
  
  private String mSearchEnvironmentName;
  public String getSearchEnvironmentName() { 
    return mSearchEnvironmentName; 
  }
  public void setSearchEnvironmentName(String pSearchEnvironmentName) { 
    mSearchEnvironmentName = pSearchEnvironmentName; 
  }

  /**
   * Null unless configured; nothing here checks it against the environment name.
   */
  private String mLogicalPartitionName;
  public String getLogicalPartitionName() {
    return mLogicalPartitionName;
  }
  public void setLogicalPartitionName(String pLogicalPartitionName) {
    mLogicalPartitionName = pLogicalPartitionName;
  }

}
