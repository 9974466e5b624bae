// Stands in for the host platform: its performance monitor, which is off.
package atg.service.perfmonitor;

/**
 * Times named operations when enabled.
 */
public class PerformanceMonitor {

  /**
   * The monitor is off.
   */
  public static boolean isEnabled() {
    // Fixed false here; the platform's follows its configured mode.
    return false;
  }

  /**
   * Marks the start of an operation; nothing is timed here.
   */
  public static void startOperation(String pOperationName, String pParameter) {
  }

  /**
   * Marks the end of an operation; nothing is timed here.
   */
  public static void endOperation(String pOperationName, String pParameter) {
  }
}
