import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;

/**
 * A small applet host, standing in for a browser's applet container: it
 * creates the applet class named on its command line, gives it the
 * parameters (name=value arguments) and the document base, prints
 * showDocument and showStatus to standard output, and calls init().
 * Applets need a display: run it under xvfb-run where there is none.
 *
 *   java AppletRunner APPLET_CLASS DOCUMENT_BASE_URL [name=value ...]
 */
public class AppletRunner implements AppletStub, AppletContext {
  private final URL documentBase;
  private final Properties parameters = new Properties();
  private Applet applet;

  AppletRunner(URL documentBase) {
    this.documentBase = documentBase;
  }

  public static void main(String[] args) throws Exception {
    AppletRunner host = new AppletRunner(new URL(args[1]));
    for (int i = 2; i < args.length; i++) {
      int equals = args[i].indexOf('=');
      host.parameters.setProperty(args[i].substring(0, equals), args[i].substring(equals + 1));
    }
    host.applet = (Applet) Class.forName(args[0]).newInstance();
    host.applet.setStub(host);
    // Only init() runs here; a browser also calls start().
    host.applet.init();
  }

  // AppletStub
  public boolean isActive() { return true; }
  public URL getDocumentBase() { return documentBase; }
  /**
   * Gives the document's own URL; a browser gives the directory the applet's classes load from.
   */
  public URL getCodeBase() { return documentBase; }
  /**
   * Matches names by exact case, while applet parameter names are case-insensitive in a browser.
   */
  public String getParameter(String name) { return parameters.getProperty(name); }
  public AppletContext getAppletContext() { return this; }
  public void appletResize(int width, int height) { }

  // AppletContext
  public AudioClip getAudioClip(URL url) { return null; }
  public Image getImage(URL url) { return null; }
  public Applet getApplet(String name) { return null; }
  public Enumeration<Applet> getApplets() { return Collections.enumeration(Collections.singletonList(applet)); }
  public void showDocument(URL url) { showDocument(url, "_self"); }
  public void showDocument(URL url, String target) { System.out.println("showDocument " + url + " " + target); }
  public void showStatus(String status) { System.out.println("showStatus " + status); }
  public void setStream(String key, InputStream stream) { }
  public InputStream getStream(String key) { return null; }
  public Iterator<String> getStreamKeys() { return Collections.<String>emptyList().iterator(); }
}
