/*
 * Requests source files through the viewer's path info over HTTP. Lines must be anchored by
 * number, with HTML escaped and the highlighted line in red; otherwise the usage or not-found text
 * must come back.
 */
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SourceCodeViewerIT {

  @Test
  public void showsTheFileWithTheHighlightedLine() throws Exception {
    String page = Http.get("/servlet/SourceCodeViewer/HelloWorldServlet.java?highlight=3");
    assertTrue(page.contains("<a name=\"line1\">import java.io.IOException;</a><BR>"));
    assertTrue(page.contains("<a name=\"line11\">    &quot;&lt;html&gt;\\n&quot;+</a><BR>"));
    assertTrue(page.contains("<a name=\"line3\"><font color=\"red\">import javax.servlet.ServletException;</font></a>"));
  }

  @Test
  public void showsTheUsageWithoutAPathOrForAnUnknownOrNonSourceFile() throws Exception {
    String page = Http.get("/servlet/SourceCodeViewer");
    assertTrue(page.contains("No source path information was specified"));
    assertTrue(page.contains("Usage: /servlet/SourceCodeViewer/"));
    assertTrue(Http.get("/servlet/SourceCodeViewer/Nothing.java").contains("Unable to locate source file: /Nothing.java"));
    // An existing file that is not Java source is refused the same way as a missing one.
    assertTrue(Http.get("/servlet/SourceCodeViewer/userRegistry.properties").contains("Unable to locate source file"));
  }
}
