/*
 * Runs the javaloadingapplet applet in AppletRunner, capturing standard output and error, and
 * checks which URL and frame it sends the browser to. One test checks how baseURL and baseFrame
 * shape that URL. The other writes a mapfile without the subtitle key and counts the retry
 * messages, then adds the key and expects no error output.
 */
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// Applets need a display: run under xvfb-run where there is none
public class javaloadingappletTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  // Runs the applet in the example host; returns what it printed to standard output and error
  static String[] run(String... args) throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ByteArrayOutputStream err = new ByteArrayOutputStream();
    PrintStream stdout = System.out;
    PrintStream stderr = System.err;
    // Autoflush makes each println reach the byte buffers; the finally block restores the real
    // streams even if the applet throws.
    System.setOut(new PrintStream(out, true));
    System.setErr(new PrintStream(err, true));
    try {
      AppletRunner.main(args);
    } finally {
      System.setOut(stdout);
      System.setErr(stderr);
    }
    return new String[] {out.toString(), err.toString()};
  }

  @Test
  public void showsTheBaseURLWithTheRefsArgumentsInTheBaseFrame() throws Exception {
    String[] output = run("javaloadingapplet", "file:/docs/page.html#top?a=1", "baseURL=/servlet/Console", "baseFrame=main");
    // Here a=1 sits after the # in the document URL, yet it comes back as the query of the new
    // URL, while top is dropped.
    assertEquals("showDocument file:/servlet/Console?a=1 main", output[0].trim());
  }

  @Test
  public void retriesThreeTimesWhileTheMapfileLacksTheSubtitle() throws Exception {
    FileWriter map = new FileWriter(new File(folder.getRoot(), "map.properties"));
    map.write("Users.add=Add a user\n");
    map.close();
    String page = new File(folder.getRoot(), "page.html").toURI().toString();
    String[] output = run("javaloadingapplet", page, "mapfile=map.properties", "team=admins");
    int retries = 0;
    // Standard error is split on the platform line separator, which println uses, so each retry
    // message is one line.
    for (String line : output[1].split(System.lineSeparator())) {
      if (line.equals(" mapfile loading failed, retrying."))
        retries++;
    }
    assertEquals(3, retries);
    assertEquals("showDocument file:/servlet/webExecServlet _top", output[0].trim());

    map = new FileWriter(new File(folder.getRoot(), "map.properties"));
    map.write("TaskDefault.subtitle=Console\n");
    map.close();
    assertEquals("", run("javaloadingapplet", page, "mapfile=map.properties", "team=admins")[1]);
  }
}
