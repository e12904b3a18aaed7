/*
 * Runs a password login for a subclass servlet. The subclass first stores the user ID, password
 * and redirect target on the current request thread. It then calls login, which authenticates
 * through the ServerSideAuthenticator made in init and installs the resulting credentials as
 * invocation credentials. login then runs the postLogin hook, optionally sets up single sign-on,
 * and redirects last. logout clears the credentials and single sign-on in turn.
 */
import com.ibm.websphere.security.SSOAuthenticator;

import java.io.IOException;
import java.rmi.RemoteException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.omg.SecurityLevel2.Credentials;
import org.omg.SecurityLevel2.LoginFailed;

public abstract class AbstractLoginServlet extends HttpServlet {
  // Each request's own, as one instance serves requests at the same time
  private final ThreadLocal<String> userid = new ThreadLocal<String>();
  private final ThreadLocal<String> password = new ThreadLocal<String>();
  private final ThreadLocal<String> redirectURL = new ThreadLocal<String>();
  private static final String REFERER_COOKIE_NAME = "WASReqURL";
  /**
   * Created once in init and shared by every request this instance serves.
   */
  private ServerSideAuthenticator authenticator;

  /**
   *  init - Overrides inherited init method, executes when servlet loads.
   **/
 public void init() {
    // The servlet API reaches this through init(ServletConfig), including the super.init(config)
    // call in CustomLoginServlet, so the authenticator exists before any request is handled.
    authenticator = new ServerSideAuthenticator();
  }

  protected void setUserData(String userid, String password) {
    this.userid.set(userid);
    this.password.set(password);
  }

  protected void setRedirectURL(String redirectURL) {
    this.redirectURL.set(redirectURL);
  }

  /**
   * Authenticates the stored user data, sets the resulting credentials as
   * the invocation credentials and redirects to the stored redirect URL.
   *
   * @param singleSignon whether single sign-on needs to be set up
   * @return the credentials of the logged-in user
   **/
  public Object login(HttpServletRequest req,
      HttpServletResponse resp,
      boolean singleSignon) throws ServletException {
    Credentials creds = null;

    // Process the request
    try {
      resp.getWriter();
    }
    catch(IOException ie) {}

    // Authenticate user using ServerSideAuthenticator Business Logic
    try {
      // Any failure here becomes a ServletException, so postLogin, single sign-on and the redirect
      // are all skipped and no credentials are returned.
      creds = authenticator.login(userid.get(), password.get(), true);
      authenticator.setInvocationCredentials(creds);
    } catch ( Exception e ) {
      throw new ServletException();
    }

    // Post login processing
    postLogin(req, resp);

    // Perform single sign on processing if necessary
    if (singleSignon) {
      try {
        // Logs in again through SSOAuthenticator with the same user ID and password, passing the
        // request and response so it can act on them before the redirect below.
        setupSSO(userid.get(), password.get(), req, resp);
      } catch (RemoteException e) {
        throw new ServletException ( "Error setting single sign-on" );
      } catch (LoginFailed e) {
        throw new ServletException ( "Login Failed" );
      }
    }

    // Redirect user to referer URL
    try {
      // Runs last because sendRedirect commits the response, so postLogin and single sign-on must
      // already have done their work on it.
      resp.sendRedirect(redirectURL.get());
    } catch ( IOException e ) {
      throw new ServletException ( "Error redirecting to URL: " + redirectURL.get() );
    }
    return creds;
  }

  /**
   * Called after the invocation credentials are set and before single sign-on and the redirect; a
   * ServletException thrown here ends login with no redirect.
   */
  public abstract void postLogin(HttpServletRequest req, HttpServletResponse resp) throws ServletException;

  public void logout(HttpServletRequest req, HttpServletResponse resp, Object sessInfo)
    throws ServletException
    {
    try {
      // Credentials are cleared before the single sign-on logout, and a failure in either step is
      // wrapped in a ServletException.
      authenticator.setInvocationCredentials(null);
      unsetSSO(req, resp);
    } catch ( Exception e ) {
      throw new ServletException(e);
    }
  }

  private void setupSSO ( String userId, String userPassword, HttpServletRequest req, HttpServletResponse resp ) throws RemoteException, LoginFailed {
    SSOAuthenticator SSOAuth = new SSOAuthenticator();
    SSOAuth.login( userId, userPassword, req, resp);
  }

  private void unsetSSO ( HttpServletRequest req, HttpServletResponse resp ) throws RemoteException {
    SSOAuthenticator SSOAuth = new SSOAuthenticator();
    SSOAuth.logout(req, resp);
  }

  protected String getRefererURL (HttpServletRequest req,
      HttpServletResponse resp) {
    // A new SSOAuthenticator is made on each call here and in setupSSO and unsetSSO; none is kept
    // between calls.
    SSOAuthenticator SSOAuth = new SSOAuthenticator();
    return SSOAuth.getRefererURL( req,  resp );
  }

}
