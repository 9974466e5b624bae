/*
 * Holds one search hit: its id and, when supplied, the repository item it refers to, both set and
 * read through plain bean properties with no checks.
 */
package atg.textsearch.client;

import atg.repository.RepositoryItem;

public class Item {
    
    /**
     * Class version string
     */
    public static String CLASS_VERSION =
        "$Id: //product/DAF/version/11.2/TextSearch/Base/src/classes/atg/textsearch/client/Item.java#3 $$Change: 1174377 $";
 
    private String mId;
    private RepositoryItem mRepositoryItem;
    
    public String getId() {
        return mId;
    }

    public void setId(String pId) {
        mId = pId;
    }

    public void setRepositoryItem(RepositoryItem pRepositoryItem) {
        mRepositoryItem = pRepositoryItem;
    }
    
    public RepositoryItem getRepositoryItem(){
        return mRepositoryItem;
    }
}
