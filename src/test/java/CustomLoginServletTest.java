/*
 * Unit-tests the login servlet with Mockito mocks in place of the container. One test logs in,
 * sets the thread's invocation credentials, and checks that logout clears them and sends an
 * expiring LtpaToken cookie. The other runs two logins on two threads, holding the first inside
 * getWriter() with two latches while the second completes, so that neither login's user nor
 * redirect may leak into the other.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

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
    // This runs on the test thread, which is also where logout runs, so the ThreadLocal set here
    // is the one logout must clear.
    authenticator.setInvocationCredentials(authenticator.login("alice", "wonderland", true));

    HttpServletResponse response = mock(HttpServletResponse.class);
    servlet.logout(mock(HttpServletRequest.class), response, null);
    assertNull(ServerSideAuthenticator.invocationCredentials.get());
    ArgumentCaptor<Cookie> cookie = ArgumentCaptor.forClass(Cookie.class);
    verify(response).addCookie(cookie.capture());
    assertEquals("LtpaToken", cookie.getValue().getName());
    // A max age of 0 tells the browser to delete the cookie at once.
    assertEquals(0, cookie.getValue().getMaxAge());
  }

  static HttpServletRequest loginRequest(String userid, String password, String jumpto) {
    HttpServletRequest request = mock(HttpServletRequest.class);
    when(request.getParameter("userid")).thenReturn(userid);
    when(request.getParameter("password")).thenReturn(password);
    when(request.getParameter("jumpto")).thenReturn(jumpto);
    return request;
  }

  @Test
  public void aLoginKeepsItsOwnUserAndRedirectWhileAnotherLoginRuns() throws Exception {
    final CustomLoginServlet servlet = new CustomLoginServlet();
    servlet.init(mock(ServletConfig.class));
    final CountDownLatch aliceWaits = new CountDownLatch(1);
    final CountDownLatch bobDone = new CountDownLatch(1);
    final HttpServletResponse alice = mock(HttpServletResponse.class);
    // alice's login pauses between taking her data and logging in, while bob logs in
    when(alice.getWriter()).thenAnswer(invocation -> {
      // Counting down lets the test thread start bob's login; the await then holds this thread
      // until bob's doPost has returned.
      aliceWaits.countDown();
      bobDone.await();
      return new PrintWriter(new StringWriter());
    });
    Future<?> aliceLogin = Executors.newSingleThreadExecutor().submit(() -> {
      servlet.doPost(loginRequest("alice", "wonderland", "/servlet/HelloWorldServlet"), alice);
      return null;
    });
    // Waits until alice is inside getWriter(), so bob's whole login runs during hers.
    aliceWaits.await();
    HttpServletResponse bob = mock(HttpServletResponse.class);
    when(bob.getWriter()).thenReturn(new PrintWriter(new StringWriter()));
    servlet.doPost(loginRequest("bob", "builder", "/servlet/HitCount"), bob);
    bobDone.countDown();
    aliceLogin.get();

    verify(alice).sendRedirect("/servlet/HelloWorldServlet");
    ArgumentCaptor<Cookie> cookie = ArgumentCaptor.forClass(Cookie.class);
    verify(alice).addCookie(cookie.capture());
    // Both the redirect and the cookie are checked on alice's response, so either one carrying
    // bob's data fails the test.
    assertEquals("YWxpY2U", cookie.getValue().getValue());
  }
}
