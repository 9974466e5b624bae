package atg.textsearch.database;

import atg.core.i18n.LayeredResourceBundle;
import atg.core.util.StringUtils;
import atg.nucleus.GenericService;
import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.QueryExpression;
import atg.repository.QueryOptions;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryView;
import atg.repository.SortDirective;
import atg.repository.SortDirectives;
import atg.service.dynamo.LangLicense;
import atg.service.perfmonitor.PerformanceMonitor;
import atg.servlet.ServletUtil;
import atg.textsearch.DatabasesPlaceholder;
import atg.textsearch.client.Field;
import atg.textsearch.client.Item;
import atg.textsearch.client.SearchClientException;
import atg.textsearch.client.SearchRequest;
import atg.textsearch.client.SearchResponse;
import atg.textsearch.client.SearchSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

/** <p>
 * Provides a base implementation of <code>DatabaseClient</code> that
 * performs a full text search against a repository.
 * </p>
 *
 * @see DatabaseClient */
public abstract class DatabaseClientImpl extends GenericService implements DatabaseClient {
    /** Class version String */
    public static String CLASS_VERSION =
            "$Id: //product/DAF/version/11.2/TextSearch/Base/src/classes/atg/textsearch/database/DatabaseClientImpl.java#4 $$Change: 1179550 $";

    /**
     * Compared case-insensitively with the configured database property to pick the text search
     * language; the same goes for the three names below.
     */
    private static String ORACLE = "oracle";
    private static String DB2 = "db2";
    private static String MSSQL = "mssql";
    private static String MYSQL = "mysql";
    /**
     * A single backslash, prefixed to each character escapeField escapes.
     */
    protected static String ESCAPE_SEQUENCE = "\\";

    // Name/Path of the property file for this module.
    protected static final String MY_RESOURCE_NAME = "atg.textsearch.Resources";

    // Property pointing to the resource file.
    protected final String SEARCH_ERROR = "search.error";

    /**
     * Joins the parts of different fields, so every searchable field must match.
     */
    public static final String OPERATOR_AND = " AND ";

    /**
     * Joins alternatives within one field, either several names or several comma-separated values.
     */
    public static final String OPERATOR_OR = " OR ";


    private ResourceBundle mResourceBundle;

    /**
     * Looked up on every call from the user's locale, or the licensed default locale when there is
     * no user locale; the bundle held by setResourceBundle is never returned here.
     */
    public ResourceBundle getResourceBundle() {
        Locale userLocale = ServletUtil.getUserLocale();

        if (null != userLocale) {
            if (isLoggingDebug()) {
                logDebug("Setting user locale for resource bundle" + userLocale);
            }
            return LayeredResourceBundle.getBundle(MY_RESOURCE_NAME, userLocale);
        }
        return LayeredResourceBundle.getBundle(MY_RESOURCE_NAME, LangLicense.getLicensedDefault());
    }

    public void setResourceBundle(ResourceBundle pResourceBundle) {
        mResourceBundle = pResourceBundle;
    }

    private String mSearchTokensColumn;

    public String getSearchTokensColumn() {
        return mSearchTokensColumn;
    }

    public void setSearchTokensColumn(String pSearchTokensColumn) {
        mSearchTokensColumn = pSearchTokensColumn;
    }

    /**
     * Keys are operator names as given by Field.getOp().toString(). A field is searchable only if
     * its operator is a key, and the value is appended after the escaped term, a null value
     * meaning nothing is appended.
     */
    private Map<String, String> mFieldOperationPostFixMap = new HashMap<String, String>();

    public Map<String, String> getFieldOperationPostFixMap() {
        return mFieldOperationPostFixMap;
    }

    public void setFieldOperationPostFixMap(Map<String, String> pFieldOperationPostFixMap) {
        mFieldOperationPostFixMap = pFieldOperationPostFixMap;
    }

    private String mDatabase;

    public String getDatabase() {
        return mDatabase;
    }

    public void setDatabase(String pDatabase) {
        mDatabase = pDatabase;
    }

    private DatabasesPlaceholder mDatabaseToTextLanguage;

    public DatabasesPlaceholder getDatabaseToTextLanguage() {
        return mDatabaseToTextLanguage;
    }

    public void setDatabaseToTextLanguage(DatabasesPlaceholder pDatabaseToTextLanguage) {
        mDatabaseToTextLanguage = pDatabaseToTextLanguage;
    }

    private String mTokenPreAndPostCharacter = "";

    public String getTokenPreAndPostCharacter() {
        return mTokenPreAndPostCharacter;
    }

    /**
     * Sets search tokens pre and post character (allows searching across tokens)
     *
     * @param pTokenPreAndPostCharacter The pTokenPreAndPostCharacter to set
     */
    public void setTokenPreAndPostCharacter(String pTokenPreAndPostCharacter) {
        // Trimmed on set, so a null argument throws NullPointerException and a whitespace-only
        // value becomes empty.
        mTokenPreAndPostCharacter = pTokenPreAndPostCharacter.trim();
    }

    /**
     * Each character here is left unescaped by escapeField in addition to letters and digits.
     */
    public String mNonEscapeCharacters = "";

    public String getNonEscapeCharacters() {
        return mNonEscapeCharacters;
    }

    /**
     * Characters to be ignored to escaping the supplied string (letters && digits)
     * are ignored by default
     *
     * @param pNonEscapeCharacters The pNonEscapeCharacters to set
     */
    public void setNonEscapeCharacters(String pNonEscapeCharacters) {
        mNonEscapeCharacters = pNonEscapeCharacters;
    }


    private boolean mFiringSearchEvents;

    /**
     * Returns whether search events are fired.
     */
    @Override public boolean isFiringSearchEvents() {
        return mFiringSearchEvents;
    }

    /**
     * Sets whether search events are fired.
     */
    @Override public void setFiringSearchEvents(boolean pFiringSearchEvents) {
        mFiringSearchEvents = pFiringSearchEvents;
    }

    private boolean mUseSmallReportingResponse;

    /**
     * Returns whether the small reporting response is used.
     */
    @Override public boolean isUseSmallReportingResponse() {
        return mUseSmallReportingResponse;
    }

    /**
     * Sets whether the small reporting response is used.
     */
    @Override public void setUseSmallReportingResponse(boolean pUseSmallReportingResponse) {
        mUseSmallReportingResponse = pUseSmallReportingResponse;
    }

    /**
     * Search environment names for which live indexing is supported, or not.
     */
    private Map<String, Boolean> mLiveIndexingSupported = new HashMap<String, Boolean>();

    /**
     * Returns whether live indexing is supported in the environment; false for one never set.
     */
    @Override public boolean isLiveIndexingSupported(String pEnvironmentName) {
        return Boolean.TRUE.equals(mLiveIndexingSupported.get(pEnvironmentName));
    }

    /**
     * Sets whether live indexing is supported in the environment.
     */
    @Override public void setLiveIndexingSupported(String pEnvironmentName,
                                                   boolean pIsLiveIndexingSupported) {
        mLiveIndexingSupported.put(pEnvironmentName, pIsLiveIndexingSupported);
    }

    /**
     * Search environment names for which live searching is supported, or not.
     */
    private Map<String, Boolean> mLiveSearchingSupported = new HashMap<String, Boolean>();

    /**
     * Returns whether live searching is supported in the environment; false for one never set.
     */
    @Override public boolean isLiveSearchingSupported(String pEnvironmentName) {
        return Boolean.TRUE.equals(mLiveSearchingSupported.get(pEnvironmentName));
    }

    /**
     * Sets whether live searching is supported in the environment.
     */
    @Override public void setLiveSearchingSupported(String pEnvironmentName,
                                                    boolean pIsLiveSearchingSupported) {
        mLiveSearchingSupported.put(pEnvironmentName, pIsLiveSearchingSupported);
    }

    /**
     * Puts the event, reporting and live settings back to their starting values.
     */
    @Override public void reset() {
        mFiringSearchEvents = false;
        mUseSmallReportingResponse = false;
        mLiveIndexingSupported.clear();
        mLiveSearchingSupported.clear();
    }

    /**
     * Begins a new search session.
     */
    @Override public SearchSession beginSession() {
        return new SearchSession();
    }

    public RepositoryView getRepositoryView(Repository pRepository, String searchItem)
            throws RepositoryException {
        // Throws NullPointerException if the repository has no descriptor of that name.
        RepositoryItemDescriptor repositoryItemDesc = pRepository.getItemDescriptor(searchItem);
        return repositoryItemDesc.getRepositoryView();
    }

    public QueryBuilder getQueryBuilder(Repository pRepository, String searchItem)
            throws RepositoryException {
        return getRepositoryView(pRepository, searchItem).getQueryBuilder();
    }

    /**
     * Builds out SearchResponse object
     */
    public SearchResponse buildResponse(SearchRequest pRequest, RepositoryItem[] pItems) {
        SearchResponse searchResponse = new SearchResponse();
        List<Item> items = new ArrayList<Item>();
        // With null items the response is returned empty, with no paging or sort information set.
        if (null != pItems) {
            Item rItem;
            // Id prefix of the form atgrep:/repositoryName/itemName/, to which each item's
            // repository id is appended. It uses the lookup repository, the one items were sorted
            // against.
            String itemId =
                    "atgrep:/" + pRequest.getLookupRepository().getRepositoryName() + "/" + pRequest.getLookupRepositoryItemName() + "/";
            for (RepositoryItem item : pItems) {
                rItem = new Item();
                rItem.setId(itemId + item.getRepositoryId());
                rItem.setRepositoryItem(item);
                items.add(rItem);
            }
            searchResponse.setItems(items);
            searchResponse.setPageSize(pRequest.getPageSize());
            searchResponse.setPageNum(pRequest.getPageNum());
            searchResponse.setDocSortProp(pRequest.getDocSortProp());
            searchResponse.setDocSortOrder(pRequest.getDocSortOrder());
            // Ceiling division: 25 items with page size 10 give 3 pages, 20 give 2. A page size of
            // zero throws ArithmeticException.
            searchResponse.setTotalPages((items.size() % pRequest.getPageSize() == 0) ? items.size()
                    / pRequest.getPageSize() : items.size() / pRequest.getPageSize() + 1);
            // Timing is not measured here and is always reported as zero.
            searchResponse.setTotalResponseTimeMs(0L);
            searchResponse.setGroupCount(items.size());
            if (isLoggingDebug()) {
                logDebug("Returned Search Reponse " + searchResponse);
            }
        }
        return searchResponse;
    }

    /**
     * Sorts given repository items using the search property given by the user.
     *
     * @param pRequest The search request
     * @param pItems The repository items to be sorted (typically the result of search)
     * @return The repository items sorted (after search/result array)
     * @throws atg.textsearch.client.SearchClientException
     */
    public RepositoryItem[] sortLookupRepositoryItems(SearchRequest pRequest,
                                                      RepositoryItem[] pItems)
            throws SearchClientException {
        RepositoryItem[] sortedItems;
        try {
            if (null == pItems) {
                return null;
            }
            // Rebuild the query to sort the supplied pItems
            SortDirectives sortDirectives = new SortDirectives();
            // Any order other than exactly "descending" sorts ascending; a null order throws
            // NullPointerException.
            SortDirective sortResultsBy = new SortDirective(pRequest.getDocSortProp(),
                                                            pRequest.getDocSortOrder().equals("descending") ? 2
                                                                                                            : 1);
            sortDirectives.addDirective(sortResultsBy);

            QueryBuilder queryBuilder = getQueryBuilder(pRequest.getLookupRepository(),
                                                        pRequest.getLookupRepositoryItemName());

            // Build id match query in order to sort
            List<String> repositoryIds = new ArrayList<String>();
            if (null != pItems) {
                for (RepositoryItem item : pItems) {
                    repositoryIds.add(item.getRepositoryId());
                }
            }
            // The search results are matched by id in the lookup repository so the requested sort
            // can be applied there; items missing from the lookup view drop out of the result.
            String[] ids = repositoryIds.toArray(new String[repositoryIds.size()]);
            Query query = queryBuilder.createIdMatchingQuery(ids);
            sortedItems =
                    executeQuery(getRepositoryView(pRequest.getLookupRepository(), pRequest.getLookupRepositoryItemName()),
                                 query, sortDirectives);

        } catch (RepositoryException e) {
            if (isLoggingError()) {
                logError("Error perform search for request " + pRequest.toString());
                logError(e);
            }
            // The repository error is logged but not chained; callers only see the localized
            // message.
            throw new SearchClientException(getResourceBundle().getString(SEARCH_ERROR));
        }
        return sortedItems;
    }


    @Override public SearchResponse search(SearchRequest pRequest, SearchSession pSearchSession)
            throws SearchClientException {
        SearchResponse searchResponse;

        // The operation is ended in the finally block, so a failed search ends it too.
        if (PerformanceMonitor.isEnabled()) {
            PerformanceMonitor.startOperation("Text Search", "search");
        }
        Repository repository = pRequest.getSearchRepository();
        try {
            RepositoryItem[] answer = null;
            // Without at least one searchable field no query runs, and an empty response is built
            // from null items.
            if (isValidRequest(pRequest)) {
                // Build search query here (in order to permit easy passing to
                // extended methods)
                QueryBuilder queryBuilder =
                        getQueryBuilder(repository, pRequest.getSearchRepositoryItemName());
                List<Query> allQueries = new ArrayList<Query>();
                // Build FTS query (implemented specifically based on platform used)
                allQueries.add(buildFTSQuery(repository, pRequest));

                // Some users may wish to add additional stuff (i.e. RSS, Marketing
                // Elements etc)
                // into search based on search options specified.
                List<Query> additionQueries = afterBuildFTSQuery(queryBuilder, pRequest);
                if (null != additionQueries) {
                    if (isLoggingDebug()) {
                        logDebug("Adding additional queries");
                    }
                    // The hook is called a second time here, so an override that builds new
                    // queries on each call runs twice and must give equivalent results.
                    allQueries.addAll(afterBuildFTSQuery(queryBuilder, pRequest));
                }

                // All queries are combined with AND, so additional queries can only narrow the
                // full text result.
                Query finalQuery = queryBuilder.createAndQuery(allQueries.toArray(new Query[] {  }));
                if (isLoggingDebug()) {
                    logDebug("Final Query for submitting is " + finalQuery);
                }
                // No sort directives passed here for ids
                answer =
                        executeQuery(getRepositoryView(repository, pRequest.getSearchRepositoryItemName()),
                                     finalQuery, 0, pRequest.getMaxResults());
                // Now provide the ability to sort items.
                answer = sortLookupRepositoryItems(pRequest, answer);
                if (isLoggingDebug()) {
                    logDebug("Items returned " + answer);
                }
            }
            //Build out response and return
            searchResponse = buildResponse(pRequest, answer);
        } catch (RepositoryException e) {
            if (isLoggingError()) {
                logError("Error perform search for request " + pRequest.toString());
                logError(e);
            }
            throw new SearchClientException(getResourceBundle().getString(SEARCH_ERROR));
        } catch (DatabaseClientException dce) {
            if (isLoggingError()) {
                logError("Error perform search for request" + pRequest.toString());
                logError(dce);
            }
            throw new SearchClientException(getResourceBundle().getString(SEARCH_ERROR));

        } finally {
            if (PerformanceMonitor.isEnabled()) {
                PerformanceMonitor.endOperation("Text Search", "search");
            }
        }
        return searchResponse;
    }

    /**
     * Builds the full text search query for the request.
     *
     * @throws RepositoryException
     */
    public Query buildFTSQuery(Repository pRepository, SearchRequest pRequest)
            throws RepositoryException, DatabaseClientException {
        QueryBuilder queryBuilder =
                getQueryBuilder(pRepository, pRequest.getSearchRepositoryItemName());
        // The token expression is passed as one constant; field names and values are joined and
        // escaped inside it.
        String constantQueryExpression = buildExpression(pRequest);
        QueryExpression searchExpression =
                queryBuilder.createConstantQueryExpression(constantQueryExpression);
        QueryExpression tokens = queryBuilder.createPropertyQueryExpression(getSearchTokensColumn());

        /**
         * The text_search function searches for the supplied tokens within the
         * specified column using the text language passed in with
         * TextSearchLanguage. We supply two constants to the function call which
         * are:
         *
         * TEXTSEARCHLANGUAGE is a string constant identifying the text language
         * to use for the search. This must be an valid value for the specific
         * text search property that you have installed.
         *
         * MINSCORE is a numeric constant representing the minimum hit count
         * needed for a match. A row is considered a match only if it's full-text
         * index contains at least this number of hits of the searched tokens.
         */
        String ftsLang = getTextSearchLanguage();
        // Null means the database property is unset; empty means no language is mapped for that
        // database or no language mapping is configured.
        if (null == ftsLang) {
            throw new DatabaseClientException("No database language defined, please setup database language.");
        } else if (ftsLang.isEmpty()) {
            throw new DatabaseClientException("No database language defined, please setup database language.");
        }
        QueryExpression format = queryBuilder.createConstantQueryExpression(ftsLang);
        // A minimum score of zero lets any row matching the tokens through.
        QueryExpression minScore = queryBuilder.createConstantQueryExpression(0);
        if (isLoggingDebug()) {
            logDebug("Query build for following tokens " + tokens);
        }
        if (isLoggingDebug()) {
            logDebug("Query build for following format " + format);
        }
        if (isLoggingDebug()) {
            logDebug("Query build for following format " + minScore);
        }
        return queryBuilder.createTextSearchQuery(tokens, searchExpression, format, minScore);
    }

    /**
     * This method is primarily used to add additional elements (for filtering)
     * to the search. By default nothing is added.
     */
    public List<Query> afterBuildFTSQuery(QueryBuilder pQueryBuilder, SearchRequest pRequest)
            throws RepositoryException {
        return null;
    }

    /**
     * Builds out expression to search
     */
    public String buildExpression(SearchRequest pRequest) {
        // Walk each field defined and build out column expression
        StringBuffer expression = new StringBuffer();
        Field[] fields = pRequest.getFields();
        boolean firstFieldAdded = false;
        // Throws NullPointerException if the request has no fields array.
        for (Field field : fields) {
            // Only add if defined
            if (null != field && null != field.getName()) {
                if (isSearchable(field)) {
                    // Parts are joined with AND only after the first searchable field, so skipped
                    // fields leave no stray operator.
                    expression.append((!firstFieldAdded) ? "" : OPERATOR_AND);
                    // Using logical AND expressions here
                    if (isMultiFieldName(field)) {
                        expression.append(buildMultiFieldNameSearchPart(field));
                    } else if (isMultiValuedField(field)) {
                        expression.append(buildMultiValueFieldSearchPart(field));
                    } else {
                        expression.append(buildSingleSearchPart(field));
                    }
                    firstFieldAdded = true;
                }
            }
        }
        if (isLoggingDebug()) {
            logDebug("Build Expression  " + expression);
        }
        return expression.toString();
    }

    /**
     * Verifies request is valid
     */
    public boolean isValidRequest(SearchRequest pRequest) {
        // True when any field has an operator configured in the postfix map and a name.
        for (Field field : pRequest.getFields()) {
            if (null != field && isSearchable(field)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds search part for multiple field name delimited
     */
    private String buildMultiFieldNameSearchPart(Field field) {
        StringBuffer orExpression = new StringBuffer();
        // Names are not trimmed, so spaces around commas stay in the token before escaping.
        String[] fieldParts = field.getName().split(",");
        orExpression.append("(");
        boolean firstFieldAdded = false;
        for (String singleField : fieldParts) {
            orExpression.append((!firstFieldAdded) ? "" : OPERATOR_OR);
            orExpression.append(buildSingleSearchPart(field, singleField));
            firstFieldAdded = true;
        }
        orExpression.append(")");
        if (isLoggingDebug()) {
            logDebug("Multi field search part build " + orExpression);
        }
        return orExpression.toString();
    }

    /**
     * Builds multiple value field. Field value is comma delimited
     */
    private String buildMultiValueFieldSearchPart(Field field) {
        StringBuffer orExpression = new StringBuffer();
        // Each value is trimmed, so "a, b" gives the values a and b.
        String[] fieldValueParts = field.getValue().split(",");
        orExpression.append("(");
        boolean firstFieldValueAdded = false;
        for (String singleFieldValue : fieldValueParts) {
            singleFieldValue = singleFieldValue.trim();
            orExpression.append((!firstFieldValueAdded) ? "" : OPERATOR_OR);
            orExpression.append(buildSingleSearchPart(field, field.getName(), singleFieldValue));
            firstFieldValueAdded = true;
        }
        orExpression.append(")");
        if (isLoggingDebug()) {
            logDebug("Multi field values search part build " + orExpression);
        }
        return orExpression.toString();
    }

    public String buildSingleSearchPart(Field pField, String pFieldName) {
        // The token is the name with dots removed followed by the value, then escaped: name "a.b"
        // and value "x" give "abx". The pre/post character surrounds the escaped token and postfix
        // and is not itself escaped.
        return getTokenPreAndPostCharacter() +
               escapeField(StringUtils.replace(pFieldName, ".", "") + pField.getValue()) +
               getFieldOperationPostFix(pField) + getTokenPreAndPostCharacter();
    }

    public String buildSingleSearchPart(Field pField, String pFieldName, String pFieldValue) {
        return getTokenPreAndPostCharacter() +
               escapeField(StringUtils.replace(pFieldName, ".", "") + pFieldValue) +
               getFieldOperationPostFix(pField) + getTokenPreAndPostCharacter();
    }

    /**
     * Builds search part for single field with single value
     */
    protected String buildSingleSearchPart(Field field) {
        return buildSingleSearchPart(field, field.getName());
    }

    private boolean isMultiFieldName(Field field) {
        // Throws NullPointerException if the name is null; callers check the name first.
        return StringUtils.numOccurrences(field.getName(), ",") > 0;
    }

    private boolean isMultiValuedField(Field field) {
        // A null value is not guarded here.
        return StringUtils.numOccurrences(field.getValue(), ",") > 0;
    }

    /**
     * Used to postfix the fieldValue. A null valueset implies no postcharacter
     * added
     *
     * @param pField The field value to be searched
     * @return The post fix to be used in the search (if any)
     */
    public String getFieldOperationPostFix(Field pField) {
        // Throws NullPointerException if the field has no operator; isSearchable has already
        // filtered such fields in buildExpression.
        String key = pField.getOp().toString();
        String postFix = getFieldOperationPostFixMap().get(key);
        return (null == postFix) ? "" : postFix;
    }

    /**
     * Returns true if field is defined with operator that can be searched against
     */
    private boolean isSearchable(Field pField) {
        boolean isOK = false;
        String key = "";
        try {
            key = pField.getOp().toString();
            if (null != key && null != pField.getName()) {
                isOK = getFieldOperationPostFixMap().containsKey(key);
            }
        }
        // A field without an operator is treated as not searchable
        catch (NullPointerException npe) {
            if (isLoggingDebug()) {
                logDebug("Null field value encounted");
            }
        }
        return isOK;
    }

    /**
     * Returns the text search language configured in databaseToTextLanguage for
     * the installed database. Returns null if the database property is not set,
     * and an empty string if no language is mapped for the database.
     */
    private String getTextSearchLanguage() {
        // Default language
        String ftsLang = "";
        // Based on what's installed in config files
        if (null != getDatabaseToTextLanguage()) {
            // Checked only when a language mapping is configured; without one the empty default is
            // returned and the query build fails.
            String installedDatabase = getDatabase();
            if (null == installedDatabase) {
                if (isLoggingError()) {
                    logError("Database property needs to be defined.");
                }
                return null;
            } else if (DB2.equalsIgnoreCase(installedDatabase)) {
                ftsLang = getDatabaseToTextLanguage().getDb2();
            } else if (ORACLE.equalsIgnoreCase(installedDatabase)) {
                ftsLang = getDatabaseToTextLanguage().getOracle();
            } else if (MSSQL.equalsIgnoreCase(installedDatabase)) {
                ftsLang = getDatabaseToTextLanguage().getMsSQL();
            } else if (MYSQL.equalsIgnoreCase(installedDatabase)) {
                // An unrecognized database name leaves the empty default, which buildFTSQuery
                // rejects.
                ftsLang = getDatabaseToTextLanguage().getMySQL();
            }
        }
        return ftsLang;
    }

    public RepositoryItem[] executeQuery(RepositoryView pRepositoryView, Query pQuery)
            throws RepositoryException {
        return pRepositoryView.executeQuery(pQuery);
    }

    public RepositoryItem[] executeQuery(RepositoryView pRepositoryView, Query pQuery,
                                         SortDirectives pSortDirectives)
            throws RepositoryException {
        return pRepositoryView.executeQuery(pQuery, pSortDirectives);
    }

    public RepositoryItem[] executeQuery(RepositoryView pRepositoryView, Query pQuery,
                                         int pStartingIndex)
            throws RepositoryException {
        return pRepositoryView.executeQuery(pQuery, pStartingIndex);
    }

    public RepositoryItem[] executeQuery(RepositoryView pRepositoryView, Query pQuery,
                                         int pStartingIndex, SortDirectives pSortDirectives)
            throws RepositoryException {
        return pRepositoryView.executeQuery(pQuery, pStartingIndex, pSortDirectives);
    }

    public RepositoryItem[] executeQuery(RepositoryView pRepositoryView, Query pQuery,
                                         int pStartingIndex, int pEndingIndex)
            throws RepositoryException {
        return pRepositoryView.executeQuery(pQuery, pStartingIndex, pEndingIndex);
    }


    public RepositoryItem[] executeQuery(RepositoryView pRepositoryView, Query pQuery,
                                         int pStartingIndex, int pEndingIndex,
                                         SortDirectives pSortDirectives)
            throws RepositoryException {
        return pRepositoryView.executeQuery(pQuery, pStartingIndex, pEndingIndex, pSortDirectives);
    }

    public RepositoryItem[] executeQuery(RepositoryView pRepositoryView, Query pQuery,
                                         QueryOptions pQueryOptions)
            throws RepositoryException {
        return pRepositoryView.executeQuery(pQuery, pQueryOptions);
    }

    /**
     * Escapes every character of the search text that is not a letter, a digit
     * or one of the configured non escape characters by prefixing it with
     * ESCAPE_SEQUENCE.
     *
     * @param pSearchText The current search string value
     * @return The escaped search text, or an empty string if pSearchText is null
     */
    public String escapeField(String pSearchText) {
        StringBuffer newValue = new StringBuffer();
        // Log the error and return the default empty string
        if (null == pSearchText) {
            if (isLoggingError()) {
                logError("Supplied search text is null");
            }
            // A null input yields an empty string rather than failing, so the token loses that
            // part.
            return newValue.toString();
        }
        // Characters other than letters, digits and non escape characters
        // must be escaped
        for (Character c : pSearchText.toCharArray()) {
            // Letter and digit checks follow Unicode, so accented and non-Latin letters are kept
            // as they are.
            if (!Character.isLetter(c) && !Character.isDigit(c) &&
                !isNonEscapedCharacters(c)) {
                // Example: "a-b" becomes "a\-b", and a space becomes a backslash followed by a
                // space.
                newValue.append(ESCAPE_SEQUENCE + c);
            } else {
                newValue.append(c);
            }
        }
        return newValue.toString();
    }

    private boolean isNonEscapedCharacters(Character pCharacter) {
        return getNonEscapeCharacters().indexOf(pCharacter) > -1;
    }
}
