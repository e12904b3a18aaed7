/*
 * Runs TivRdyDoHTTP's main against the test server with a host, a raw request line and an output
 * file, and checks that the file holds the hello world page.
 */
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class TivRdyDoHTTPIT {

  @Test
  public void requestsTheCommandsPathIntoTheOutputFile() throws Exception {
    File output = File.createTempFile("TivRdyDoHTTP", ".txt");
    output.deleteOnExit();
    TivRdyDoHTTP.main(new String[] {"-h", Http.HOST, "GET /servlet/HelloWorldServlet HTTP/1.1", "-o", output.getPath()});
    assertTrue(new String(Files.readAllBytes(output.toPath()), "UTF-8").contains("<h1>Hello World</h1>"));
  }
}
