/*
 * Holds the result of one search: paging figures, group count, timing, whether the search timed
 * out, the sort settings used, a request-chain token and the list of hit items. It is a plain
 * bean; each value keeps its default until a setter changes it.
 */
package atg.textsearch.client;

import java.util.ArrayList;
import java.util.List;

/**
 * @version $Id: //product/DAF/version/11.2/TextSearch/Base/src/classes/atg/textsearch/client/SearchResponse.java#3 $$Change: 1174377 $
 */
public class SearchResponse {
  
  /**
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAF/version/11.2/TextSearch/Base/src/classes/atg/textsearch/client/SearchResponse.java#3 $$Change: 1174377 $";

  /**
   * Counters start at 0; nothing here keeps totalPages, pageNum and pageSize consistent with one
   * another or with the item list.
   */
  private int mGroupCount = 0;
  
  public int getGroupCount() {
    return mGroupCount;
  }

  public void setGroupCount(int pGroupCount) {
    mGroupCount = pGroupCount;
  }

  private int mPageSize = 0;
  public int getPageSize() {
    return mPageSize;
  }
  public void setPageSize(int pPageSize) {
    mPageSize = pPageSize;
  }

  private int mPageNum = 0;
  public int getPageNum() {
    return mPageNum;
  }
  public void setPageNum(int pPageNum) {
    mPageNum = pPageNum;
  }

  private int mTotalPages = 0;
  public int getTotalPages() {
    return mTotalPages;
  }
  public void setTotalPages(int pTotalPages) {
    mTotalPages = pTotalPages;
  }

  /**
   * Boxed and starting as false, but a setter may store null, which the getter then returns.
   */
  private Boolean mTimedOut = false;
  public Boolean getTimedOut() {
    return mTimedOut;
  }  
  public void setTimedOut(Boolean pTimedOut) {
    mTimedOut = pTimedOut;
  }

  private Long mTotalResponseTimeMs = 0L;
  public Long getTotalResponseTimeMs() {
    return mTotalResponseTimeMs;
  }
  public void setTotalResponseTimeMs(Long pTotalResponseTimeMs) {
    mTotalResponseTimeMs = pTotalResponseTimeMs;
  }

  private String mRequestChainToken;
  public String getRequestChainToken() {
    return mRequestChainToken;
  }
  public void setRequestChainToken(String pRequestChainToken) {
    mRequestChainToken = pRequestChainToken;
  }

  private String mDocSortOrder;
  public String getDocSortOrder() {
    return mDocSortOrder;
  }
  public void setDocSortOrder(String pDocSortOrder) {
    mDocSortOrder = pDocSortOrder;
  }
  private String mDocSortProp;
  public String getDocSortProp() {
    return mDocSortProp;
  }
  public void setDocSortProp(String pDocSortProp) {
    mDocSortProp = pDocSortProp;
  }
  
  /**
   * Starts as an empty ArrayList so addItem works at once; setItems replaces the list by
   * reference, and after setItems(null) addItem throws NullPointerException.
   */
  List<Item> mItems = new ArrayList<Item>();
  public List<Item> getItems() {
    return mItems;
  }
  public void setItems(List<Item> pItems) {
    mItems = pItems;
  }
  public void addItem(Item pItem) {
    mItems.add(pItem);
  }
}
