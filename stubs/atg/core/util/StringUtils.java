// Stands in for the host platform: its string helpers, handing on to commons-lang3.
package atg.core.util;

/**
 * String helpers.
 */
public class StringUtils {

  /**
   * Joins the strings with the separator; null gives null.
   */
  public static String makeList(String[] pStrings, String pSeparator) {
    return org.apache.commons.lang3.StringUtils.join(pStrings, pSeparator);
  }

  /**
   * Splits the string at each occurrence of the character.
   */
  public static String[] splitStringAtCharacter(String pString, char pCharacter) {
    return org.apache.commons.lang3.StringUtils.splitPreserveAllTokens(pString, pCharacter);
  }

  /**
   * Replaces every occurrence of pOld by pNew.
   */
  public static String replace(String pString, String pOld, String pNew) {
    return org.apache.commons.lang3.StringUtils.replace(pString, pOld, pNew);
  }

  /**
   * Counts the occurrences of pPart in pString.
   */
  public static int numOccurrences(String pString, String pPart) {
    return org.apache.commons.lang3.StringUtils.countMatches(pString, pPart);
  }

  /**
   * True for null or an empty string.
   */
  public static boolean isEmpty(String pString) {
    return org.apache.commons.lang3.StringUtils.isEmpty(pString);
  }
}
