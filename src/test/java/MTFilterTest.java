/*
 * Runs the translation filter in an embedded Jetty server reached through a LocalConnector, so no
 * port is opened. The useLang init parameter, fr here, must win over the request's Accept-Language
 * de.
 */
import static org.junit.Assert.assertTrue;

import org.eclipse.jetty.server.LocalConnector;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.Test;

public class MTFilterTest {

  @Test
  public void useLangTranslatesWhateverTheHeaderSays() throws Exception {
    Server server = new Server();
    LocalConnector connector = new LocalConnector(server);
    server.addConnector(connector);
    new ServletContextHandler(server, "/").addServlet(MTFilter.class, "/servlet/MTFilter").setInitParameter("useLang", "fr");
    server.start();
    try {
      // Content-Length 18 is the byte length of the body <b>Hello World</b>: 3 + 11 + 4.
      String response = connector.getResponse("POST /servlet/MTFilter HTTP/1.0\r\nContent-Type: text/html\r\n"
          + "Accept-Language: de\r\nContent-Length: 18\r\n\r\n<b>Hello World</b>");
      assertTrue(response, response.endsWith("<b>Bonjour Monde</b>"));
    } finally {
      server.stop();
    }
  }
}
