/*
 * Logs in through the login servlet over HTTP. A valid login must answer 302 with a Location and
 * an LtpaToken cookie, and each kind of bad input must get its own error message instead.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.HttpURLConnection;

import org.junit.Test;

public class CustomLoginServletIT {
  static final String LOGIN = "/servlet/CustomLoginServlet";

  @Test
  public void loginRedirectsToTheRequestedPageWithTheToken() throws Exception {
    // The WASReqURL cookie carries the page to return to; its path comes back as an absolute URL
    // on the test host.
    HttpURLConnection login = Http.request(LOGIN, "userid=alice&password=wonderland", "Cookie", "WASReqURL=/servlet/MTFilter");
    assertEquals(302, login.getResponseCode());
    assertEquals("http://" + Http.HOST + "/servlet/MTFilter", login.getHeaderField("Location"));
    assertTrue(login.getHeaderField("Set-Cookie").startsWith("LtpaToken="));

    // With neither that cookie nor a jumpto, the expected target is HelloWorldServlet.
    login = Http.request(LOGIN, "userid=bob&password=builder");
    assertEquals("http://" + Http.HOST + "/servlet/HelloWorldServlet", login.getHeaderField("Location"));
  }

  @Test
  public void refusesMissingOrWrongInputWithoutRedirectOrToken() throws Exception {
    assertTrue(Http.text(Http.request(LOGIN, "userid=&password=wonderland")).contains("<strong>Invalid UserID</strong>"));
    assertTrue(Http.text(Http.request(LOGIN, "userid=alice&password=")).contains("<strong>Invalid Password</strong>"));
    assertTrue(Http.text(Http.request(LOGIN, "userid=alice&password=wonderland&jumpto=http://elsewhere.example/"))
        .contains("<strong>Invalid redirect URL</strong>"));

    // A wrong password gives an error body with status 200, so in the headers only the missing
    // Set-Cookie marks the failure.
    HttpURLConnection login = Http.request(LOGIN, "userid=alice&password=wrong");
    assertTrue(Http.text(login).startsWith("CustomLoginServlet:  ERROR logging on"));
    assertEquals(200, login.getResponseCode());
    assertNull(login.getHeaderField("Set-Cookie"));
  }
}
