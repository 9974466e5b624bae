/*
 * Keeps state carried between searches in one session: the request-chain token, the search
 * environment name, the page number and the previous request. It implements Serializable and fixes
 * serialVersionUID so the stream class identifier stays the same when the class is recompiled.
 */
package atg.textsearch.client;

import java.io.Serializable;

public class SearchSession implements Serializable {
	
    /**
	 * Identifier for serialization
	 */
	static final long serialVersionUID = 2932269055368670154L;
	
	/**
	 * Class version string
	 */
	public static String CLASS_VERSION =
			"$Id: //product/DAF/version/11.2/TextSearch/Base/src/classes/atg/textsearch/client/SearchSession.java#3 $$Change: 1174377 $";

	private String mRequestChainToken;
	/**
	 * The environment name defaults to a non-null string; the page number and the other fields
	 * start as null.
	 */
	private String mSearchEnvironmentName = "";
	private SearchRequest mPreviousSearchRequest;
	private Integer mPageNum;

	public String getRequestChainToken() {
		return mRequestChainToken;
	}

	public void setRequestChainToken(String pRequestChainToken) {
		mRequestChainToken = pRequestChainToken;
	}

	public SearchRequest getPreviousSearchRequest() {
		return mPreviousSearchRequest;
	}

	public void setPreviousSearchRequest(SearchRequest pPreviousSearchRequest) {
		mPreviousSearchRequest = pPreviousSearchRequest;
	}

	public String getSearchEnvironmentName() {
		return mSearchEnvironmentName;
	}

	public void setSearchEnvironmentName(String envName) {
		this.mSearchEnvironmentName = envName;
	}

	public Integer getPageNum() {
		return mPageNum;
	}

	public void setPageNum(Integer pPageNum) {
		mPageNum = pPageNum;
	}

	/**
	 * Builds a one-line summary from the getters; a null field prints as "null", and the previous
	 * request is printed through its own toString.
	 */
	@Override
	public String toString() {
        StringBuilder sb = new StringBuilder("SearchSession[requestChainToken:");
        sb.append(getRequestChainToken());
        sb.append(", searchEnvironmentName:");
        sb.append(getSearchEnvironmentName());
        sb.append(", pageNum:");
        sb.append(getPageNum());
        sb.append(", pageOffsetList:");
        sb.append(", previousSearchRequest:");
        sb.append(getPreviousSearchRequest());
        sb.append("]");
        return sb.toString();
	}
}
