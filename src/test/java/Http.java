/*
 * Opens connections to the test server on localhost, at the port in the test.port system property,
 * and reads their answers as text.
 */
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Reaches the web app that jetty:start serves to the integration tests.
 */
class Http {
  static final String HOST = "localhost:" + System.getProperty("test.port");

  // headers are name, value pairs; a body makes it a POST
  static HttpURLConnection request(String path, String body, String... headers) throws IOException {
    HttpURLConnection connection = (HttpURLConnection) new URL("http://" + HOST + path).openConnection();
    connection.setInstanceFollowRedirects(false);
    // Headers must come in pairs: an odd count throws ArrayIndexOutOfBoundsException at the last
    // name.
    for (int i = 0; i < headers.length; i += 2) {
      connection.setRequestProperty(headers[i], headers[i + 1]);
    }
    if (body != null) {
      connection.setDoOutput(true);
      connection.getOutputStream().write(body.getBytes("UTF-8"));
    }
    return connection;
  }

  static String text(HttpURLConnection connection) throws IOException {
    // For status 400 and up, getInputStream throws, and the body is on the error stream instead.
    InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
    // The \A delimiter matches only at the start of input, so next() returns the whole body; an
    // empty body has no token and gives "".
    Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
    return scanner.hasNext() ? scanner.next() : "";
  }

  static String get(String path) throws IOException {
    return text(request(path, null));
  }
}
