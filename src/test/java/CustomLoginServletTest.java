import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import javax.servlet.ServletConfig;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;
import org.mockito.ArgumentCaptor;

public class CustomLoginServletTest {

  @Test
  public void logoutClearsTheInvocationCredentialsAndExpiresTheToken() throws Exception {
    CustomLoginServlet servlet = new CustomLoginServlet();
    servlet.init(mock(ServletConfig.class));
    ServerSideAuthenticator authenticator = new ServerSideAuthenticator();
    authenticator.setInvocationCredentials(authenticator.login("alice", "wonderland", true));

    HttpServletResponse response = mock(HttpServletResponse.class);
    servlet.logout(mock(HttpServletRequest.class), response, null);
    assertNull(ServerSideAuthenticator.invocationCredentials.get());
    ArgumentCaptor<Cookie> cookie = ArgumentCaptor.forClass(Cookie.class);
    verify(response).addCookie(cookie.capture());
    assertEquals("LtpaToken", cookie.getValue().getName());
    assertEquals(0, cookie.getValue().getMaxAge());
  }
}
