package com.ibm.lt;

/**
 * Stand-in for the machine-translation product's interface of its language
 * packs, with the members that MTFilter calls.
 */
public interface LTinterface {

  /** Starts a translation with the given options; returns its handle. */
  Object jltBeginTranslation(String options);

  /** Takes the next block of text; null ends the text. Returns translated bytes, or null. */
  byte[] jltbExtTranslate(Object handle, String text);

  void jltEndTranslation(Object handle);
}
