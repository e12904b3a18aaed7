/*
 * Checks that the hello world servlet answers its page over HTTP.
 */
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HelloWorldServletIT {

  @Test
  public void answersTheHelloWorldPage() throws Exception {
    assertTrue(Http.get("/servlet/HelloWorldServlet").contains("<h1>Hello World</h1>"));
  }
}
