/*
 * Logs users in by matching their password with the registry entry for their userid, reloading the
 * registry on every call. Each thread's invocation credentials are kept in a ThreadLocal that
 * setInvocationCredentials fills or empties.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.omg.SecurityLevel2.Credentials;
import org.omg.SecurityLevel2.LoginFailed;

/**
 * Authenticates a user against the server's user registry, the
 * userid=password pairs of userRegistry.properties on the classpath, and
 * holds the calling thread's invocation credentials.
 */
public class ServerSideAuthenticator {
  static final ThreadLocal<Credentials> invocationCredentials = new ThreadLocal<Credentials>();

  /**
   * Returns the credentials of the user whose password matches the
   * registry's; the third argument changes nothing here.
   */
  public Credentials login(final String userid, String password, boolean forwardable) throws LoginFailed {
    Properties registry = new Properties();
    try {
      InputStream in = ServerSideAuthenticator.class.getResourceAsStream("/userRegistry.properties");
      registry.load(in);
      in.close();
    } catch (IOException e) {
      throw new LoginFailed();
    }
    // An unknown userid gives null from getProperty, which equals no password, so it fails like a
    // wrong one; a null password fails before the lookup.
    if (password == null || !password.equals(registry.getProperty(userid)))
      throw new LoginFailed();
    // toString() gives the userid, the only content these credentials carry.
    return new Credentials() {
      public String toString() {
        return userid;
      }
    };
  }

  // Null clears them
  public void setInvocationCredentials(Credentials creds) {
    if (creds == null)
      invocationCredentials.remove();
    else
      invocationCredentials.set(creds);
  }
}
