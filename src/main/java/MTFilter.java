/*
 * Copies the request body to the response, translating it on the way when a language package can
 * be matched. A first pass over the request headers copies each onto the response, notes the
 * content type and resolves a target language index. That index comes from the useLang init
 * parameter if set, or else from the Accept-Language header. It selects an LTinterface in the
 * static ltClass cache, which is loaded by class name on first request and then shared by every
 * request and instance. The body is then streamed in chunks, either through a translation handle
 * or byte for byte.
 */
import com.ibm.lt.LTinterface;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This servlet is an example of servlet filter, which when called, translates
 * the data it gets from standard input using the IBM Language Translation (NLP) 
 * package.
 *
 * It assumes the translation package is installed.
 * 
 * To use this sample, install this servlet as a filter then call it from
 * a JSP.  For example:
 *      <jsp:include page="/servlet/MTFilter" flush="true" /> 
 * will result in translation of the HTML page at page="/servlet/MTFilter" 
 * using the langauge decribed in the ACCEPT_LANGUAGE value of the HTTP header, 
 * as long as the browser sends the proper language tags, and IBM language 
 * translation has a matching language package installed.
 *
 * You can also specify the target language on the servlet initialization 
 * parameters.  For example:
 *	<servlet-name>MTFilter</servlet-name>
 *        <servlet-class>MTFilter</servlet-class>
 *	<init-param>
 *		<param-name>mtPath</param-name>
 *                <param-value>C:\Program Files\IBM\IBM Machine Translation\</param-value>
 *	</init-param>
 *	<init-param>
 *		<param-name>useLang</param-name>
 *		<param-value>fr</param-value>
 *	</init-param>
 * will cause all instances of the MTFilter to translate into french.
 *
 * Notes:
 *	- Error messages are written to standard output.
 *
 * NLP Samples Used:
 *   LTinterface  - Interface method for all Language packages.
 *
 */

public class MTFilter extends HttpServlet
{

  /**
   * Joined with mtPath to form the options passed to jltBeginTranslation, giving *format=html
   * *path= followed by the install path.
   */
  final static String format = "*format=html";
  final static String defaultMtPath = "C:\\Program Files\\IBM\\IBM Machine Translation\\";
  /**
   * Static, so each instance's init overwrites both values for every MTFilter instance, and the
   * last one initialised wins.
   */
  static String useLang;
  static String mtPath;

// All current Language types found to date in NLP
  final static String[] ltLang = {"cn", "da", "de", "es", "fr", "it", "jp", "kr", "nl", "pl", "ru", "tw"};
  /**
   * Parallel to ltLang: entry i holds the loaded package for ltLang[i], and stays null until that
   * language is first requested or if loading failed.
   */
  static LTinterface[] ltClass = new LTinterface[ltLang.length];

  /**
   * Overrides inherited init method, executes when servlet loads.  
   * @param config javax.servlet.ServletConfig
   */
  public void init(ServletConfig config) throws ServletException {
    // Must run first so getInitParameter can read this servlet's configuration.
    super.init(config);

    // Load Path to NLP packages
    mtPath = this.getInitParameter("mtPath");
    //If no path specified, give it a shot using the default
    if (mtPath == null) {
      System.out.println("Machine Translate Filter (MTFilter): WARNING 'mtPath' param not set for this MTFilter instance. Using default value "+defaultMtPath);
      mtPath=defaultMtPath;
    }

    // Get pecified destination language
    useLang = this.getInitParameter("useLang");
    // With useLang null, loadLanguage takes the language from the request header instead.
    if (useLang == null) {
      System.out.println("Machine Translate Filter (MTFilter): WARNING 'useLang' param not set for this MTFilter instance. Using HTTP ACCEPT-LANGUAGE header tag for target language.");
    }
  }

  /**
   * This method gets the input stream, translates the input
   * (if it's HTML) and writes to the output stream.
   * If the langauge type calls for it, this servlet filters the input in
   * order to produce content that has been translated to the
   * users language.
   * @param req javax.servlet.http.HttpServletRequest 
   * @param res javax.servlet.http.HttpServletResponse
   */
  public void service(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
    try {
      // Set Up input and output streams
      String lt_contentType = null;
      // Stays -1 when no language could be resolved, and the body is then copied untranslated.
      int lt_inputLang = -1; 
      OutputStream outstr = res.getOutputStream();
      InputStream instr = req.getInputStream();

      // Reflect the HTTP Request headers back to the client (so response matches request)
      Enumeration names = req.getHeaderNames();

      // Copy the header values from the request to the response so the headers support browser reloads,
      // all but Content-Length: the response's length is that of what is written.
      while (names.hasMoreElements()) {
        String name=null;
        String value=null;
        try {
          name = (String)names.nextElement();
          value = req.getHeader(name);
          if (!name.equalsIgnoreCase("content-length")) res.setHeader(name, value);
        } catch (IllegalStateException e) {
          // assume its a Date Header
          try {
            // The header is re-read and set as a date; if that fails too, name is cleared so the
            // header is left out of the checks below.
            res.setDateHeader(name, req.getDateHeader(name));
          } catch (Throwable t) { 
            name=null; // basically ignore this header if not sure.
          }
        } // end try
        // A content-type header value is kept for the translation check. With useLang set, every
        // header resolves the same fixed language. Otherwise only an Accept-Language header, in
        // either spelling, sets the index, and a later one replaces an earlier one.
        if ( name != null ) {
          // If it is HTML, then convert to a desired supported language
          if (name.equalsIgnoreCase( "content-type" ))
            lt_contentType = value;
          // Also, do not bother looking for the header if a target language was explicitely specified
          if ( useLang != null )
            lt_inputLang = loadLanguage(useLang);
          // Otherwise, if a header language was specified, try to get that
          else if (name.equalsIgnoreCase("ACCEPT_LANGUAGE" )
            || name.equalsIgnoreCase("ACCEPT-LANGUAGE"))
            lt_inputLang = loadLanguage(value);
        } // end if name null check
      } // end while getting headers

      // Falls back to the request's own content type, then to text/html when neither is known.
      if (lt_contentType == null) {
        lt_contentType = req.getContentType(); // also referred to as MIME type
        if (lt_contentType == null) {
          lt_contentType = "text/html";
        }
      }

      res.setContentType(lt_contentType);

      byte [] transBuf;
      // Each read fills at most this many bytes, and the same buffer is reused for every chunk.
      byte [] inBuf = new byte [10480];        // Buffer to read raw input
      int cnt = -1;
      boolean translate = false;
      Object handle = null;
      LTinterface lt = null;
      String options;

      // The content type must equal text/html or text/plain exactly, so a value such as text/html;
      // charset=UTF-8 is copied untranslated.
      if((lt_inputLang != -1) &&
         ((lt_contentType.equals("text/html")) || (lt_contentType.equals("text/plain")))) {   // translate it if it html/text.
        translate = true;
        lt = ltClass[lt_inputLang];

        options = format + " *path=" + mtPath;

        // A null handle sends the body through the plain copy below even though translate is true.
        handle = lt.jltBeginTranslation(options);
      }

      if ((translate) && (handle != null)) {   // translate it if it html/text.
        transBuf = null;
        String stringBuf = null;
        while ((cnt = instr.read(inBuf)) != -1) {
          // Each chunk is decoded with the platform default charset before translation.
          stringBuf = new String(inBuf, 0, cnt);
          transBuf = lt.jltbExtTranslate(handle, stringBuf);
          if (transBuf != null)
            outstr.write(transBuf);
        }
        // After the input ends, one more call is made with null, and any bytes it returns are
        // written before the handle is ended.
        transBuf = lt.jltbExtTranslate(handle, null);
        if (transBuf != null)
          outstr.write(transBuf);
        lt.jltEndTranslation(handle);
      }
      else {  // Otherwise just copy it as is
        // Send input to output, one buffer at a time
          while ((cnt = instr.read(inBuf)) != -1 ) {
            outstr.write(inBuf, 0, cnt);
          }
      }
      instr.close();
      outstr.close();

    } catch (Exception e) {     
      // Any failure is logged to standard output and the method returns normally, so part of the
      // body may already have been sent.
      System.out.println("Machine Translate Filter (MTFilter): ERROR! Genaral Exception in MTFilter. "+e);
      e.printStackTrace();
      return;
    }
  }

  /**
   * Resolves a language index. A null header falls back to useLang or -1, and with useLang set the
   * header is ignored. Otherwise the comma-separated entries are tried in order.
   */
  private int loadLanguage(String acceptLanguage) {
    if (acceptLanguage == null) {
      if (useLang == null) {  // something is wrong
        return -1;
      }
      else
        return loadLg(useLang);
    }
    if (useLang == null) {
      StringTokenizer st = new StringTokenizer(acceptLanguage, ",");  
      //ACCEPT_LANGUAGE does not have to end in a comma, but if multiple, then break at the comma.
      int i = -1;
      while((st.hasMoreTokens()) && (i==-1)){
        // Stops at the first entry that maps to a package; for fr-CA, en;q=0.8 the first entry
        // becomes fr-ca, whose prefix fr is index 4.
        i = loadLg(st.nextToken().trim().toLowerCase());
      }
      return i;
    }
    return loadLg(useLang);
  }

  /**
   * Called by service to load the language class.  This is broken out as a separate method
   * as there is a small chance multiple calls are needed (i.e. due to a , in the ACCEPT_LANG type).
   * @param lang  requested language type
   * @return lang index
   */
  private int loadLg(String lang) {
    // zh-tw and zh are remapped before the prefix is taken, because the two-letter prefix of zh-tw
    // would otherwise be zh, which is not in ltLang.
    if (lang.equals("zh-tw"))
      lang = "tw";   // zh-tw doesn't map to lang 'zh'
    else if (lang.equals("zh"))
      lang = "cn";   // lang assumes simple chinese for 'zh', so just shorten it.

    // too short to carry a two-letter language code (e.g. "*")
    if (lang.length() < 2)
      return -1;

    // Only the first two characters count, so de;q=0.5 and de-at both give de. A code not in
    // ltLang, such as en, returns -1 without loading anything.
    String langCode = lang.substring(0,2);
    // For example fr gives the class name com.ibm.lt.LTenfr.
    String ltFullName = "com.ibm.lt.LTen"+langCode;
    int lgIndex = -1;

    // See if lib with this language is installed, and if so, load it.
    try {
      for (int i = 0; i < ltLang.length; i++) {
        if (ltLang[i].equalsIgnoreCase(langCode)) {
          if (ltClass[i] == null) {
            // Checked again under the lock so that two threads which both saw null do not both
            // create the instance.
            synchronized(ltClass) {
              if (ltClass[i] == null) {
                Class classlt = Class.forName(ltFullName);
                ltClass[i] = (LTinterface) classlt.newInstance();
              }
            }
          }
          lgIndex = i;
          break;
        }
      }
    } catch (Throwable t) {
      // A package that cannot be loaded or cast is reported and gives -1; its ltClass entry stays
      // null, so a later request tries again.
      System.out.println("Machine Translate Filter (MTFilter): ERROR: Failed to load language "+ltFullName );
      t.printStackTrace();
      lgIndex = -1;
    }
    return lgIndex;
  }

  public String getServletInfo() {
    return "Sample Machine Translation Filter Servlet";
  }

}
