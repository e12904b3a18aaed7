/*
 * Drives the hit counter over HTTP for each value of the source parameter. The instance and bean
 * counts carry over between tests, so those tests compare two consecutive counts. The session test
 * replays one session cookie, and SS1 sent without one reports that no session exists.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.HttpURLConnection;

import org.junit.Test;

public class HitCountIT {
  static final String HIT_COUNT = "/servlet/HitCount";

  static int count(String page) {
    // The (?s) flag lets .* cross line breaks, so the whole page is replaced by the digits; a page
    // without a count is left whole and parseInt throws.
    return Integer.parseInt(page.replaceAll("(?s).*Hit count: (\\d+).*", "$1"));
  }

  @Test
  public void countsInTheServletInstance() throws Exception {
    String first = Http.get(HIT_COUNT);
    assertTrue(first.contains(" (from servlet instance variable)"));
    assertEquals(count(first) + 1, count(Http.get(HIT_COUNT + "?source=SRV")));
  }

  @Test
  public void countsInTheSession() throws Exception {
    HttpURLConnection created = Http.request(HIT_COUNT + "?source=SS2", null);
    assertTrue(Http.text(created).contains("Hit count: 1 (from new session)"));
    // Keeps only the name=value part of the first Set-Cookie, dropping attributes such as Path, to
    // send back as the Cookie header.
    String session = created.getHeaderField("Set-Cookie").split(";")[0];
    assertTrue(Http.text(Http.request(HIT_COUNT + "?source=SS2", null, "Cookie", session)).contains("Hit count: 2 (from existing session)"));
    assertTrue(Http.text(Http.request(HIT_COUNT + "?source=SS1", null, "Cookie", session)).contains("Hit count: 3 (from existing session)"));
    assertTrue(Http.get(HIT_COUNT + "?source=SS1").contains("Hit count: Session does not exist yet!"));
  }

  @Test
  public void countsInTheBeanAcrossRequests() throws Exception {
    String first = Http.get(HIT_COUNT + "?source=EJB");
    assertTrue(first.contains(" (from EJB)"));
    assertEquals(count(first) + 1, count(Http.get(HIT_COUNT + "?source=EJB")));
  }

  @Test
  public void reportsTheTransactionsResult() throws Exception {
    assertTrue(Http.get(HIT_COUNT + "?source=EJB&trans=CMT").contains("<p>Commit completed.</p>"));
    assertTrue(Http.get(HIT_COUNT + "?source=EJB&trans=RLB").contains("<p>Rollback completed.</p>"));
    assertTrue(Http.get(HIT_COUNT + "?source=EJB").contains("<p>No transaction attempted.</p>"));
  }
}
