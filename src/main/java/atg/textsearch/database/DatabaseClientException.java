package atg.textsearch.database;

/**
 * <p>
 * Represents a searching error for the detail database client service. For
 * instance this exception might be thrown from a search engine implementation.
 * </p>
 *
 * @see DatabaseClient
 */
public class DatabaseClientException extends Exception {
    /**
     * Fixed serial form version; changing it makes previously serialized instances of this
     * exception unreadable.
     */
    private static final long serialVersionUID = 1L;
    /** Class version String. */
    public static String CLASS_VERSION =
            "$Id: //product/DAF/version/11.2/TextSearch/Base/src/classes/atg/textsearch/database/DatabaseClientException.java#3 $$Change: 1174377 $";


    /** Constructs a new exception with the specified message.
     *
     * @param pMessage the message for this exception */
    public DatabaseClientException(String pMessage) {
        // Only the message is kept; the cause stays null unless set later with initCause.
        super(pMessage);
    }

    /** Constructs a new exception with the specified cause.
     *
     * @param pCause the underlying cause of this exception */
    public DatabaseClientException(Throwable pCause) {
        // The message becomes the cause's toString, or null when the cause is null.
        super(pCause);
    }

    /** Constructs a new exception with the specified message and cause.
     *
     * @param pMessage the message for this exception
     * @param pCause the underlying cause of this exception */
    public DatabaseClientException(String pMessage, Throwable pCause) {
        // Both message and cause are kept as given; either may be null.
        super(pMessage, pCause);
    }
}
