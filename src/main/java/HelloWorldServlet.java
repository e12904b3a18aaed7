/*
 * Returns one fixed HTML Hello World page for every request and logs its init and destroy calls to
 * standard output.
 */
import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;

public class HelloWorldServlet extends HttpServlet {

  public static final String  message =
    "<html>\n"+
    "<head><title>Hello World</title></head>\n"+
    "<body>\n"+
    "<h1>Hello World</h1>\n"+
    "</body></html>\n";

  public void init() {
    System.out.println("In HelloWorldServlet init");
  }
  public void destroy() {
    System.out.println("In HelloWorldServlet destroy");
  }

  /**
   * Overriding the generic service method means every HTTP method, not only GET, receives the same
   * page.
   */
  public void service(ServletRequest req, ServletResponse res)
    throws ServletException, IOException {
    res.setContentType("text/html");
    res.getWriter().println(message);
  }
}
