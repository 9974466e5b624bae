// Stands in for the host platform: a plain stand-in for its service base class, whose log lines go
// to standard error.
package atg.nucleus;

import java.text.MessageFormat;

/**
 * Base of the platform's configured components, giving them logging.
 */
public class GenericService {

  /**
   * Debug logging is off.
   */
  public boolean isLoggingDebug() {
    // Fixed off, with no setter; in the platform loggingDebug is a configurable property.
    return false;
  }

  /**
   * Error logging is on.
   */
  public boolean isLoggingError() {
    return true;
  }

  /**
   * Writes a debug line.
   */
  public void logDebug(String pMessage) {
    log("debug", pMessage);
  }

  /**
   * Writes an error line.
   */
  public void logError(String pMessage) {
    log("error", pMessage);
  }

  /**
   * Writes an error line for a throwable.
   */
  public void logError(Throwable pThrowable) {
    log("error", String.valueOf(pThrowable));
  }

  /**
   * Writes a debug line from a MessageFormat pattern, when debug logging is on.
   */
  public void vlogDebug(String pPattern, Object... pArgs) {
    if (isLoggingDebug()) {
      logDebug(MessageFormat.format(pPattern, pArgs));
    }
  }

  /**
   * Writes an error line from a MessageFormat pattern, when error logging is on.
   */
  public void vlogError(String pPattern, Object... pArgs) {
    if (isLoggingError()) {
      logError(MessageFormat.format(pPattern, pArgs));
    }
  }

  /**
   * Writes a warning line for a throwable from a MessageFormat pattern.
   */
  public void vlogWarning(Throwable pThrowable, String pPattern, Object... pArgs) {
    log("warning", MessageFormat.format(pPattern, pArgs) + ": " + pThrowable);
  }

  private void log(String pLevel, String pMessage) {
    System.err.println("**** " + pLevel + "\t" + getClass().getName() + "\t" + pMessage);
  }
}
