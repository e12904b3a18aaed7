/*
 * Serves a .java resource from the classpath as an HTML page, with one anchored line per source
 * line and one optional line shown in red. init reads the enable flag once from the servlet's init
 * parameters. doGet checks that flag, maps the request's extra path to a resource, parses the
 * highlight parameter and writes escaped lines to the response writer. getUsage and escapeHtml
 * supply the error text and the listing's escaping.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;

import javax.servlet.GenericServlet;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Display the source for the specified source file.
 * Highlight the specified line.
 * 
 */
public class SourceCodeViewer extends HttpServlet {
  /**
   * Off by default, so viewing needs an explicit init parameter.
   */
  private boolean sourceViewingEnabled = false;
  private static final String SOURCE_CODE_VIEWING_ENABLED_PARAM = "source.viewing.enabled";
  
  public void init() {
    String sourceCodeViewingParam = getInitParameter(SOURCE_CODE_VIEWING_ENABLED_PARAM);
    if (sourceCodeViewingParam != null) {
      // Only a case-insensitive "true" enables viewing; values such as "yes" or "1" leave it
      // false.
      sourceViewingEnabled = new Boolean(sourceCodeViewingParam).booleanValue();
    }
  }

  protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    PrintWriter writer = response.getWriter ();
    if (sourceViewingEnabled == false) {
      writer.println("Source code viewing is disabled");
      return;
    }
    String sourcePath = request.getPathInfo();
    if (sourcePath == null) {
      writer.println("<H1>No source path information was specified</H1>");
      writer.println("<pre>" + getUsage(request) + "</pre>");
      return;     
    }

    // Keep the path from its first / on
    int firstSlashIndex = sourcePath.indexOf("/", 0);

    // For path info like "/pkg/Foo.java" the index is 0 and the path is unchanged; the leading
    // slash makes getResourceAsStream search from the classpath root.
    if (firstSlashIndex != -1) {
      sourcePath = sourcePath.substring(firstSlashIndex);
    }

    // Only source files are shown, not the other resources beside them
    InputStream iStream = sourcePath.endsWith(".java") ? getClass().getResourceAsStream(sourcePath) : null;
    // Non-.java paths and .java files not on the classpath both end up here, so both get the same
    // message and usage text.
    if (iStream == null) {
      writer.println("<H1>Unable to locate source file: " + escapeHtml(sourcePath) + "</H1>");
      writer.println("<pre>" + getUsage(request) + "</pre>");
      return;     
    }

    BufferedReader reader = new BufferedReader (new InputStreamReader (iStream));
    // Line numbers start at 1, so -1, like any zero, negative or non-numeric parameter, highlights
    // nothing.
    int lineHighlight = -1;
    String lineParm = request.getParameter("highlight");
    if (lineParm != null) {
      try {
        lineHighlight = (new Integer(lineParm)).intValue();
      } catch (NumberFormatException e) {
        // not a line number: no line is highlighted
      }
    }

    writer.println("<code>");
    String curLine = reader.readLine();
    int lineNumber = 1;
    while (curLine != null) {
      // Escaping comes before the tags are added, so source text like "a < b" is shown as text
      // while the font and anchor tags still work.
      curLine = escapeHtml(curLine);
      if (lineNumber == lineHighlight) {
        curLine = "<font color=\"red\">" + curLine + "</font>";
      }
      // Anchor names line1, line2 and so on let a link such as #line42 jump to that line.
      String anchorLine = "<a name=\"line" + lineNumber + "\">" + curLine + "</a>";
      writer.println(anchorLine + "<BR>");
      
      curLine = reader.readLine();
      lineNumber++;
    }
    reader.close();
    writer.println("</code>");
  }
  
  public String getUsage(HttpServletRequest request) {
     StringBuffer usage = new StringBuffer("Usage: ");
     usage.append(request.getServletPath());
     usage.append("/&LT source code filename &GT");
     usage.append("[?highlight=&LT line number &GT]");
     return usage.toString();
  }

  // Escapes request-supplied text and the source's lines before they are put into the page
  private static String escapeHtml(String text) {
    // Single pass over the text; characters other than the five below are copied as they are, so
    // "x<y" becomes "x&lt;y".
    StringBuffer escaped = new StringBuffer();
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
        case '<': escaped.append("&lt;"); break;
        case '>': escaped.append("&gt;"); break;
        case '&': escaped.append("&amp;"); break;
        case '"': escaped.append("&quot;"); break;
        case '\'': escaped.append("&#39;"); break;
        default: escaped.append(c);
      }
    }
    return escaped.toString();
  }
}
