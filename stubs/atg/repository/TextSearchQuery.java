// Stands in for the host platform: the full-text query of an in-memory repository.
package atg.repository;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Matches an item whose tokens value satisfies an expression of terms joined by AND and OR and
 * grouped in parentheses, in which at least minScore of the terms are found. A backslash escapes
 * the next character and an unescaped % stands for any run of characters. A term matches whole
 * words of the tokens value, ignoring case; a term holding escaped spaces matches those words in
 * sequence.
 */
class TextSearchQuery implements Query {

  private static final String AND = "AND";
  private static final String OR = "OR";

  /** A term, or a group of nodes joined by AND or by OR. */
  private static final class Node {
    Pattern mTerm;
    boolean mAnd;
    List<Node> mChildren = new ArrayList<Node>();
  }

  private final QueryExpression mTokens;
  private final int mMinScore;
  private final List<String> mWords;
  private final List<Pattern> mTerms = new ArrayList<Pattern>();
  private int mPosition;
  private final Node mRoot;

  TextSearchQuery(QueryExpression pTokens, String pExpression, int pMinScore)
      throws RepositoryException {
    mTokens = pTokens;
    mMinScore = pMinScore;
    mWords = split(pExpression);
    mRoot = parseGroup(false);
    if (mPosition < mWords.size()) {
      throw new RepositoryException("Unexpected " + mWords.get(mPosition) + " in " + pExpression);
    }
  }

  @Override
  public boolean matches(RepositoryItem pItem) {
    String tokens = String.valueOf(mTokens.getValue(pItem));
    Set<Pattern> found = new HashSet<Pattern>();
    for (Pattern term : mTerms) {
      if (term.matcher(tokens).find()) {
        found.add(term);
      }
    }
    return found.size() >= mMinScore && evaluate(mRoot, found);
  }

  private boolean evaluate(Node pNode, Set<Pattern> pFound) {
    if (pNode.mTerm != null) {
      return pFound.contains(pNode.mTerm);
    }
    return pNode.mAnd ? pNode.mChildren.stream().allMatch(node -> evaluate(node, pFound))
                      : pNode.mChildren.stream().anyMatch(node -> evaluate(node, pFound));
  }

  /** Parses the nodes joined by OR, or by AND when pAnd is set. */
  private Node parseGroup(boolean pAnd) throws RepositoryException {
    Node group = new Node();
    group.mAnd = pAnd;
    group.mChildren.add(pAnd ? parsePrimary() : parseGroup(true));
    while (mPosition < mWords.size() && mWords.get(mPosition).equals(pAnd ? AND : OR)) {
      mPosition++;
      group.mChildren.add(pAnd ? parsePrimary() : parseGroup(true));
    }
    return group;
  }

  private Node parsePrimary() throws RepositoryException {
    String word = (mPosition < mWords.size()) ? mWords.get(mPosition++) : null;
    if ("(".equals(word)) {
      Node group = parseGroup(false);
      if (mPosition >= mWords.size() || !mWords.get(mPosition++).equals(")")) {
        throw new RepositoryException("Missing ) in text search expression");
      }
      return group;
    }
    if (word == null || word.equals(")") || word.equals(AND) || word.equals(OR)) {
      throw new RepositoryException("Missing term in text search expression before " + word);
    }
    Node term = new Node();
    term.mTerm = Pattern.compile("(?<!\\S)" + toRegex(word) + "(?!\\S)",
                                 Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
    mTerms.add(term.mTerm);
    return term;
  }

  /** Splits the expression at unescaped spaces and around unescaped parentheses. */
  private static List<String> split(String pExpression) {
    List<String> words = new ArrayList<String>();
    StringBuilder word = new StringBuilder();
    for (int i = 0; i < pExpression.length(); i++) {
      char c = pExpression.charAt(i);
      if (c == '\\' && i + 1 < pExpression.length()) {
        word.append(c).append(pExpression.charAt(++i));
        continue;
      }
      if (Character.isWhitespace(c) || c == '(' || c == ')') {
        if (word.length() > 0) {
          words.add(word.toString());
          word.setLength(0);
        }
        if (!Character.isWhitespace(c)) {
          words.add(String.valueOf(c));
        }
      } else {
        word.append(c);
      }
    }
    if (word.length() > 0) {
      words.add(word.toString());
    }
    return words;
  }

  private static String toRegex(String pTerm) {
    StringBuilder regex = new StringBuilder();
    for (int i = 0; i < pTerm.length(); i++) {
      char c = pTerm.charAt(i);
      if (c == '\\' && i + 1 < pTerm.length()) {
        c = pTerm.charAt(++i);
        regex.append(Character.isWhitespace(c) ? "\\s+" : Pattern.quote(String.valueOf(c)));
      } else {
        regex.append(c == '%' ? "\\S*" : Pattern.quote(String.valueOf(c)));
      }
    }
    return regex.toString();
  }

  @Override
  public String toString() {
    return "text search " + String.join(" ", mWords) + " in " + mTokens;
  }
}
