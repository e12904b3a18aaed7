/*
 * Initialises the source viewer with a mocked config whose source.viewing.enabled is first missing
 * and then false. In both cases a request for a real source file must get only the disabled
 * message.
 */
import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

public class SourceCodeViewerTest {

  @Test
  public void viewingIsDisabledWhenTheInitParameterIsUnsetOrFalse() throws Exception {
    // null stands for an unset init parameter, which getInitParameter returns when the name is
    // absent.
    for (String enabled : new String[] {null, "false"}) {
      ServletConfig config = mock(ServletConfig.class);
      when(config.getInitParameter("source.viewing.enabled")).thenReturn(enabled);
      SourceCodeViewer viewer = new SourceCodeViewer();
      viewer.init(config);

      HttpServletRequest request = mock(HttpServletRequest.class);
      when(request.getPathInfo()).thenReturn("/HelloWorldServlet.java");
      HttpServletResponse response = mock(HttpServletResponse.class);
      StringWriter page = new StringWriter();
      when(response.getWriter()).thenReturn(new PrintWriter(page, true));
      viewer.doGet(request, response);
      assertEquals("Source code viewing is disabled", page.toString().trim());
    }
  }
}
