/*
 * Posts an HTML page to the translation filter over HTTP. The page must be translated only when
 * the content type is text/html and Accept-Language names a language that has a pack.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MTFilterIT {
  static final String PAGE = "<html><body><h1 class=\"hello\">Hello World</h1><p>Good morning, my cat.</p></body></html>";

  @Test
  public void translatesThePostedPageIntoTheFirstLanguageWithAPack() throws Exception {
    // de comes first but the expected result is French, the first listed language with a pack; the
    // tags and the class attribute stay untouched.
    String page = Http.text(Http.request("/servlet/MTFilter", PAGE, "Content-Type", "text/html", "Accept-Language", "de,fr"));
    assertEquals("<html><body><h1 class=\"hello\">Bonjour Monde</h1><p>Bon matin, mon chat.</p></body></html>", page);
  }

  @Test
  public void passesThePageThroughUnchangedWithoutPackHeaderOrTextType() throws Exception {
    assertEquals(PAGE, Http.text(Http.request("/servlet/MTFilter", PAGE, "Content-Type", "text/html", "Accept-Language", "de")));
    assertEquals(PAGE, Http.text(Http.request("/servlet/MTFilter", PAGE, "Content-Type", "text/html")));
    assertEquals(PAGE, Http.text(Http.request("/servlet/MTFilter", PAGE, "Content-Type", "application/xml", "Accept-Language", "fr")));
  }
}
