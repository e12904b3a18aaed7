/*
 * Fetches each view of the engine configuration dumper over HTTP and checks fragments of its HTML.
 * The cmd parameter picks the view, and vhost and webgroup name what it shows. The page without
 * cmd bolds the active transport and its port and links each virtual host. Each lower page links
 * the next, from virtual host to its mime table and web applications.
 */
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ServletEngineConfigDumperIT {
  static final String DUMPER = "/servlet/ServletEngineConfigDumper";

  @Test
  public void overviewShowsTheActiveTransportInBoldAndTheVirtualHosts() throws Exception {
    String page = Http.get(DUMPER);
    // The bold http row is the active transport; http-test is another transport, listed in plain
    // cells.
    assertTrue(page.contains("<B>http</B></TD><TD><B>org.eclipse.jetty.server.ServerConnector</B>"));
    assertTrue(page.contains("<LI><B>port: 8080</B>"));
    assertTrue(page.contains("http-test</TD><TD>org.eclipse.jetty.server.ServerConnector</TD>"));
    assertTrue(page.contains("?cmd=virtualHost&vhost=default_host\">"));
    assertTrue(page.contains("<TD>Product Version</TD><TD>9.4.58.v20250814</TD>"));
  }

  @Test
  public void virtualHostShowsItsAliasesAndWebApplications() throws Exception {
    String page = Http.get(DUMPER + "?cmd=virtualHost&vhost=default_host");
    assertTrue(page.contains("<TR><TD>localhost:8080</TD></TR>"));
    assertTrue(page.contains("?cmd=mime&vhost=default_host\">Mime Table</a>"));
    assertTrue(page.contains("?cmd=webapp&vhost=default_host&webgroup=default_app\">"));
  }

  @Test
  public void mimeShowsTheHostsMimeTable() throws Exception {
    assertTrue(Http.get(DUMPER + "?cmd=mime&vhost=default_host").contains("<TR><TD>java</TD><TD>text/plain</TD></TR>"));
  }

  @Test
  public void webappShowsItsSettingsAttributesAndServlets() throws Exception {
    String page = Http.get(DUMPER + "?cmd=webapp&vhost=default_host&webgroup=default_app");
    assertTrue(page.contains("<TD><B>Root URI:</B></TD><TD>/</TD>"));
    // The newline between the two cells is part of the expected output.
    assertTrue(page.contains("<TD>java.io.File</TD>\n<TD>target/tmp</TD>"));
    assertTrue(page.contains("<TD><B>TivRdyStatusServlet</B><BR><font size=-1>com.ibm.servlet.tivoli</font></TD>"));
    assertTrue(page.contains("<LI>source.viewing.enabled: true"));
    assertTrue(page.contains("<LI><A HREF=\"http://localhost:8080/servlet/HelloWorldServlet\">/servlet/HelloWorldServlet</a>"));
  }
}
