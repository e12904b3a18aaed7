package com.ibm.lt;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the English to French language pack of the machine-translation
 * product: it translates word by word from a small word list, and leaves HTML
 * tags and the words it doesn't know as they are. The text is held until the
 * last call, with null, returns all of it translated.
 */
public class LTenfr implements LTinterface {

  private static final String[][] wordList = {
    {"hello", "bonjour"}, {"world", "monde"}, {"good", "bon"}, {"morning", "matin"},
    {"evening", "soir"}, {"night", "nuit"}, {"the", "le"}, {"a", "un"}, {"and", "et"},
    {"is", "est"}, {"my", "mon"}, {"your", "votre"}, {"cat", "chat"}, {"dog", "chien"},
    {"house", "maison"}, {"book", "livre"}, {"thank", "merci"}, {"you", "vous"},
    {"yes", "oui"}, {"no", "non"}, {"welcome", "bienvenue"}, {"friend", "ami"}
  };
  private static final Map<String, String> words = new HashMap<String, String>();
  static {
    for (int i = 0; i < wordList.length; i++)
      words.put(wordList[i][0], wordList[i][1]);
  }

  public Object jltBeginTranslation(String options) {
    return new StringBuffer();
  }

  public byte[] jltbExtTranslate(Object handle, String text) {
    StringBuffer held = (StringBuffer) handle;
    if (text != null) {
      held.append(text);
      return null;
    }
    return translate(held.toString()).getBytes();
  }

  public void jltEndTranslation(Object handle) {
    ((StringBuffer) handle).setLength(0);
  }

  private static String translate(String text) {
    StringBuffer out = new StringBuffer();
    boolean inTag = false;
    int i = 0;
    while (i < text.length()) {
      char c = text.charAt(i);
      if (!inTag && Character.isLetter(c)) {
        int end = i;
        while (end < text.length() && Character.isLetter(text.charAt(end)))
          end++;
        out.append(translateWord(text.substring(i, end)));
        i = end;
        continue;
      }
      if (c == '<')
        inTag = true;
      else if (c == '>')
        inTag = false;
      out.append(c);
      i++;
    }
    return out.toString();
  }

  // Keeps a capital first letter; unknown words stay as they are
  private static String translateWord(String word) {
    String french = words.get(word.toLowerCase());
    if (french == null)
      return word;
    if (Character.isUpperCase(word.charAt(0)))
      return Character.toUpperCase(french.charAt(0)) + french.substring(1);
    return french;
  }
}
