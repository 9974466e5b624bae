/*
 * Carries the parameters of one search: paging, result limit, sort settings, the repositories and
 * item names to search and look up, the field criteria, and request-chain tokens. Apart from the
 * fields array it is a plain bean with default values; the indexed setFields and getFields grow
 * that array on demand so fields[n] can be filled by index.
 */
package atg.textsearch.client;

import atg.repository.Repository;

public class SearchRequest {

  /**
   * Class version string
   */
  public static String CLASS_VERSION =
      "$Id: //product/DAF/version/11.2/TextSearch/Base/src/classes/atg/textsearch/client/SearchRequest.java#3 $$Change: 1174377 $";
  /**
   * Shared zero-length array returned by getFields when none are set, so callers can loop without
   * a null check; being empty, it holds nothing to change.
   */
  protected static Field[] EMPTY_FIELD_ARRAY = new Field[0];

  private String mIdName;
  /**
   * Paging values and the result limit start at 0 and are not checked here; any meaning of 0 is
   * left to the code that reads them.
   */
  private int mPageNum = 0;
  private int mPageSize = 0;
  private int mMaxResults = 0;
  private String mDocSortOrder;

  private Repository mSearchRepository;
  private String mSearchRepositoryItemName;
  private Repository mLookupRepository;
  private String mLookupRepositoryItemName;
  private String mDocSortProp;

  public Repository getSearchRepository() { 
    return mSearchRepository; 
  }
  public void setSearchRepository(Repository pSearchRepository) { 
    mSearchRepository = pSearchRepository; 
  }

  public String getSearchRepositoryItemName() {
    return mSearchRepositoryItemName;
  }
  public void setSearchRepositoryItemName(String pSearchRepositoryItemName) {
    mSearchRepositoryItemName = pSearchRepositoryItemName;
  }

  public Repository getLookupRepository() { 
    return mLookupRepository; 
  }
  public void setLookupRepository(Repository pLookupRepository) { 
    mLookupRepository = pLookupRepository; 
  }

  public String getLookupRepositoryItemName() {
    return mLookupRepositoryItemName;
  }
  public void setLookupRepositoryItemName(String pLookupRepositoryItemName) {
    mLookupRepositoryItemName = pLookupRepositoryItemName;
  }

  public String getIdName() {
    return mIdName;
  }
  public void setIdName(String pIdName) {
    mIdName = pIdName;
  }
  
  public int getPageNum() {
    return mPageNum;
  }
  public void setPageNum(int pPageNum) {
    mPageNum = pPageNum;
  }
  
  public int getPageSize() {
    return mPageSize;
  }
  public void setPageSize(int pPageSize) {
    mPageSize = pPageSize;
  }
  
  public int getMaxResults() {
    return mMaxResults;
  }
  public void setMaxResults(int pMaxResults) {
    mMaxResults = pMaxResults;
  }
  
  public String getDocSortOrder() {
    return mDocSortOrder;
  }
  public void setDocSortOrder(String pDocSortOrder) {
    mDocSortOrder = pDocSortOrder;
  }

  public String getDocSortProp() {
    return mDocSortProp;
  }
  public void setDocSortProp(String pDocSortProp) {
    mDocSortProp = pDocSortProp;
  }

  /**
   * Starts as the string "unused" rather than null, as does docProps below.
   */
  private String mSearchEnvironmentName = "unused";
  public String getSearchEnvironmentName() { 
    return mSearchEnvironmentName; 
  }
  public void setSearchEnvironmentName(String pSearchEnvironmentName) { 
    mSearchEnvironmentName = pSearchEnvironmentName; 
  }

  private String mDocProps = "unused";
  public String getDocProps() { 
    return mDocProps; 
  }
  public void setDocProps(String pDocProps) { 
    mDocProps = pDocProps; 
  }

  private Field[] mFields=null;
  public Field[] getFields() {
    return (mFields==null ? EMPTY_FIELD_ARRAY : mFields);
  }
  public void setFields(Field[] pFields) {
    mFields = pFields;
  }

  private boolean mSaveRequest = false;
  public boolean isSaveRequest() { 
    return mSaveRequest;
  }
  public void setSaveRequest(boolean pSaveRequest) { 
    mSaveRequest = pSaveRequest; 
  }

  /**
   * Defaults to true, unlike the other flags here, which start as false.
   */
  private boolean mMultiSearchSession = true;
  public boolean isMultiSearchSession() {
    return mMultiSearchSession;
  }
  public void setMultiSearchSession(boolean pMultiSearchSession) {
    mMultiSearchSession = pMultiSearchSession;
  }


  private String mRequestChainToken;
  public String getRequestChainToken() {
    return mRequestChainToken;
  }
  public void setRequestChainToken(String pRequestChainToken) {
    mRequestChainToken = pRequestChainToken;
  }


  private String mPreviousRequestChainToken;
  public String getPreviousRequestChainToken() {
    return mPreviousRequestChainToken;
  }
  public void setPreviousRequestChainToken(String pPreviousRequestChainToken) {
    mPreviousRequestChainToken = pPreviousRequestChainToken;
  }

  private boolean mPagingRequest;
  public boolean isPagingRequest() {
    return mPagingRequest;
  }
  public void setPagingRequest(boolean pPagingRequest) {
    mPagingRequest = pPagingRequest;
  }

  /**
   * Handle indexed set of Field elements
   * @param pIndex the index to set, the array grows as needed
   * @param pSearchAttribute the Field to set
   */
  public void setFields(int pIndex, Field pSearchAttribute){
    // Grows the array to pIndex + 1 slots when needed, copying existing fields and leaving new
    // slots null before storing; for example setting index 2 on a null array builds {null, null,
    // field}. A negative index throws ArrayIndexOutOfBoundsException.
    if (mFields == null){
      mFields = new Field[1]; 
    }
    int minSize = pIndex + 1;
    int currentSize = mFields.length;
    if (currentSize < minSize) {
      // array is not sufficiently large
      Field[] tmpFields = new Field[minSize];
      System.arraycopy(mFields, 0, tmpFields, 0, currentSize);
      for (int i=currentSize; i<minSize; i++){
        tmpFields[i]=null;    
      }
      mFields = tmpFields;
    }
    mFields[pIndex] = pSearchAttribute; 
  }

  /**
   * indexed "getter" method, creates object, if necessary
   * @return the Field at pIndex
   */
  public Field getFields(int pIndex) {
    // Only an index past the end creates a new Field; an in-range slot that holds null is returned
    // as null. For example, getFields(2) on a request with no fields yields a fresh Field at index
    // 2 and leaves null at indices 0 and 1.
    if (mFields == null || (pIndex+1) > mFields.length
        ) {
      setFields(pIndex, new Field()); 
    }
    return mFields[pIndex] ;
  }
}
