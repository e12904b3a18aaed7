/*
 * Calls the dumper's service() directly, with a mocked request and response, for the admin_host
 * virtual host. Its alias table must hold only admin.localhost, not the aliases of other hosts.
 */
import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

public class ServletEngineConfigDumperTest {

  @Test
  public void aVirtualHostListsOnlyItsOwnAliases() throws Exception {
    HttpServletRequest request = mock(HttpServletRequest.class);
    when(request.getParameter("cmd")).thenReturn("virtualHost");
    when(request.getParameter("vhost")).thenReturn("admin_host");
    HttpServletResponse response = mock(HttpServletResponse.class);
    StringWriter page = new StringWriter();
    when(response.getWriter()).thenReturn(new PrintWriter(page, true));
    new ServletEngineConfigDumper().service(request, response);
    // The regex keeps only the rows between the Alias List heading and the end of its table,
    // trimmed of the whitespace around them.
    assertEquals("<TR><TD>admin.localhost</TD></TR>", page.toString().replaceAll("(?s).*\\(Alias List\\)</TH></TR>\\s*(.*?)\\s*</TABLE>.*", "$1"));
  }
}
