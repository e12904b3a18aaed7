/*
 * Handles a login form POST by reading userid, password and jumpto, choosing a redirect target and
 * validating all three values. On a bad value it writes an error page; otherwise it stores the
 * values on the thread and calls the inherited login with single sign-on on. The target is jumpto
 * if sent, else the referer URL from getRefererURL, else the DefaultRedirectURL init parameter.
 */
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URI;
import java.net.URISyntaxException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CustomLoginServlet extends AbstractLoginServlet {
  /**
   * Null when the init parameter is absent; a request with neither jumpto nor a referer URL then
   * fails checkParams with code 3.
   */
  private String defaultRedirectUrl;
  private static final String hdrName="WASReqURL";

  /**
   *  init - Overrides inherited init method, executes when servlet loads.
   * @exception javax.servlet.ServletException
   **/
  public void init(ServletConfig config) throws ServletException {

    // Needed before getInitParameter can be used, and so that the inherited no-arg init creates
    // the authenticator.
    super.init( config );

    // get the default redirect URL
    this.defaultRedirectUrl = getInitParameter("DefaultRedirectURL");
  }

  /**
   * Method checks validity of various parameters, and processes the login
   * service request.
   * If the parameters are valid, the user data and redirect URL are handed
   * to the inherited login method, with single sign-on enabled.
   *
   * @param HttpServletRequest req Servlet request
   * @param HttpServletResponse resp Servlet response
   **/
  public void doPost ( HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
    String userId = null;
    String userPassword = null;
    String redirectURL = null;

    // Get the request parameters
    userId = req.getParameter("userid");
    userPassword = req.getParameter("password");
    redirectURL = req.getParameter("jumpto");
    // Only a target sent by the client is run through isLocalRedirect below; the referer and
    // default values skip that check.
    boolean requestedTarget = ( redirectURL != null );

    if ( redirectURL == null ) {
      redirectURL = getRefererURL(req, resp);

      // An empty referer URL counts as missing.
      if (( redirectURL == null) || (redirectURL.equals(""))) {
        redirectURL = this.defaultRedirectUrl;
      }
    }

    // Check the validity of userid, password and jumpToURL.
    int iRC = checkParams (userId, userPassword, redirectURL);
    // A non-local jumpto reuses code 3, so it gets the same Invalid redirect URL page as a missing
    // one.
    if ( iRC == 0 && requestedTarget && !isLocalRedirect(redirectURL, req) )
      iRC = 3;
    if ( iRC != 0 ) {
      // The page is written through getOutputStream, which works because doPost itself has not
      // taken a writer from this response yet.
      showInvalidParameterPage (iRC, resp);
      return;
    }

    try {
      setUserData(userId, userPassword);
      setRedirectURL(redirectURL);

      resp.setContentType("text/html");
      // Takes the writer before login, so the error text in the catch below goes through that same
      // writer.
      resp.getWriter();

      // The returned credentials are not used; on success the response is the redirect sent by
      // login.
      login(req, resp, true);
    } catch ( ServletException e ) {
      PrintWriter sout = resp.getWriter();
      sout.println( "CustomLoginServlet:  ERROR logging on" + e );
    }
  }

  /**
   * Hook for any processing required after a user has logged in;
   * nothing is done by default.
   *
   * @param HttpServletRequest req Servlet request
   * @param HttpServletResponse resp Servlet response
   **/

  public void postLogin(HttpServletRequest req, HttpServletResponse resp) throws ServletException {
  }

  /**
   *  checkParams - Checks validity of various parameters
   *
   * @param userid - account of user trying to log in
   * @param password - password of userid
   * @param jumpto - url of original request
   **/
  private int checkParams (String userid, String password, String jumpto) {

    // Codes are 0 for all present, 1 for user ID, 2 for password and 3 for target. Only the first
    // failure counts, so a request missing both user ID and password yields 1.
    int iRC = 0;

    // Ensure userid is not null
    if (( userid == null ) || (userid.length() == 0))
      iRC = 1;

    // Ensure passowrd is not null
    else if (( password == null ) || (password.length() == 0))
      iRC = 2;

    // Ensure that we have a jumpToURL
    else if (( jumpto == null) || (jumpto.length() == 0))
      iRC = 3;

    return iRC;
  }

  /**
   *  isLocalRedirect - Checks that a redirect URL is relative to this
   *  server or names this server as its host
   *
   * @param url - redirect URL
   * @param req - Servlet request
   **/
  private boolean isLocalRedirect (String url, HttpServletRequest req) {
    try {
      URI uri = new URI(url);
      String scheme = uri.getScheme();
      // A relative target such as /app/home has neither scheme nor authority and is accepted. One
      // like //host/page has an authority but no scheme, and the check below refuses it.
      if (scheme == null && uri.getRawAuthority() == null)
        return true;
      // An absolute target must be http or https, with a host equal to the request's server name
      // ignoring case; the port is not compared.
      return scheme != null
          && (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"))
          && uri.getHost() != null
          && uri.getHost().equalsIgnoreCase(req.getServerName());
    } catch (URISyntaxException e) {
      // A target that cannot be parsed as a URI is refused.
      return false;
    }
  }

  /**
   *  showInvalidParameterPage - Displays and error message
   *
   * @param iParam - Error code
   * @param resp - Servlet response
   **/
  private void showInvalidParameterPage ( int iParam, HttpServletResponse resp ) throws ServletException, IOException {
    ServletOutputStream out;

    out = resp.getOutputStream();

    // HTML
    out.println ( "<html>" );

    out.println ( "<head><title>Invalid Login Parameter</title></head>" );

    out.println ( "<body>" );
    out.println ( "<h1>Invalid Login Parameter</h1>" );
    out.print   ( "<p><strong>" );
    // Code 3 and any value other than 1 or 2 show the redirect URL message.
    if (iParam == 1)
      out.print ( "Invalid UserID" );
    else if (iParam == 2)
      out.print ( "Invalid Password" );
    else
      out.print ( "Invalid redirect URL" );
    out.println ( "</strong>" );
    out.println ( "</body></html>" );

    // Closing the stream ends the response, so nothing more is written after the error page.
    out.close();

  }

  public String getServletInfo() {
    return "CustomLoginServlet";
  }

}
