/*
 * Renders the servlet engine's configuration as HTML pages, choosing the page from the "cmd"
 * request parameter. With no cmd it writes an index of transports, links to each virtual host,
 * product version data and JVM system properties. "virtualHost" lists one host's DNS aliases and
 * links to its mime table and web groups, "mime" prints that host's extension-to-type map, and
 * "webapp" prints one web group's settings, attributes, mime filters and servlets. Each page links
 * to the next by passing the vhost and webgroup parameters, so the index leads to a host page, and
 * a host page leads to its mime table or a web app. All data is read fresh from
 * ServletEngine.getEngine().getInfo() on every request and nothing is kept between calls.
 */
import com.ibm.servlet.engine.ServletEngine;
import com.ibm.servlet.engine.config.AttributeInfo;
import com.ibm.servlet.engine.config.HostnameBindingInfo;
import com.ibm.servlet.engine.config.MimeFilterInfo;
import com.ibm.servlet.engine.config.ServletEngineInfo;
import com.ibm.servlet.engine.config.ServletHostInfo;
import com.ibm.servlet.engine.config.ServletInfo;
import com.ibm.servlet.engine.config.TransportInfo;
import com.ibm.servlet.engine.config.WebAppInfo;
import com.ibm.servlet.engine.config.WebGroupInfo;
import com.ibm.servlet.util.WASSystem;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This is a utility Servlet used for obtaining information about a servlet
 * engine installation.  It shows installation information such as
 * transports, virtual hosts, web application settings, paths and
 * system properties.
 * 
 */
public class ServletEngineConfigDumper
    extends HttpServlet
{
    /**
     * Overrides the service() method of the HttpServlet class.
     * 
     * @param request the HTTP request
     * @param response the HTTP response
     * @exception java.io.IOException if writing the response fails
     * @exception javax.servlet.ServletException if the request cannot be handled
     */
    public void service(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException
    {
        // Read the command parameter
        String command = request.getParameter("cmd");
        
        // Matching ignores case, so "MIME" or "WebApp" select the same pages; a non-null cmd that
        // matches none of these three falls through every branch below and this method writes
        // nothing to the response.
        boolean mimeTable = (command != null && command.equalsIgnoreCase("mime"));
        boolean virtualHost = (command != null && command.equalsIgnoreCase("virtualHost"));
        boolean webApp = (command != null && command.equalsIgnoreCase("webapp"));
        
        // Find out which transports are supported and allow that data
        // to be displayed.
        if (command == null)
        {
            // The content type is set before getWriter() is called, an order every branch keeps so
            // the writer is created with the text/html type already in place.
            response.setContentType("text/html");
    	    PrintWriter toClient = response.getWriter();
    	
    	    toClient.println("<HTML><HEAD><TITLE>Current Servlet Engine " 
    					     + "Configuration</TITLE></HEAD>"
    					     + "<BODY BGCOLOR=\"#FFFFDD\">");
     
    	    // The engine info is fetched once here and every lookup on this page goes through it:
    	    // transports, host names and the engine's active transport name.
    	    ServletEngine engine = ServletEngine.getEngine();
    	    ServletEngineInfo servletEngineInfo = engine.getInfo();
    	    toClient.println("<H1><CENTER>Current Servlet Engine " 
    					     + "Configuration</CENTER></H1><HR>");
    					 
    	    toClient.println("<H2>Supported Transports - Active Transport is Bold</H2>");
    	    // Only names come from this enumeration; each one is looked up again through
    	    // getTransportInfo to reach its code and arguments.
    	    Enumeration transports = servletEngineInfo.getSupportedTransportNames();
    	    toClient.println("<TABLE Border=\"2\" WIDTH=\"100%\" BGCOLOR=\"#DDDDFF\">");
    	    toClient.println("<TR><TH>Name</TH><TH>Code</TH><TH>Arguments</TH></TR>");
    	
    	    while (transports.hasMoreElements())
    	    {
    	        String transportName = (String) transports.nextElement();
    	        TransportInfo transport = 
    	            servletEngineInfo.getTransportInfo(transportName);
    	    
    	        toClient.println("<TR><TD>");
    	    
    	        // If the transport is the active one, then display its
    	        // name in BOLD.
    	        if (transport.getName().equals(servletEngineInfo.getActiveTransportName()))
    	        {
    	            toClient.println("<B>" + transport.getName() + "</B></TD><TD><B>"
    	                + transport.getCode() + "</B></TD><TD>");
    	            
    	            Properties arguments = transport.getArgs();
    	            // Arguments come from a Properties table, so they appear in its hash
    	            // enumeration order, not in any configured order.
    	            Enumeration argNames = arguments.keys();
    	            toClient.println("<UL>");
    	            
    	            while (argNames.hasMoreElements())
    	            {
    	                String argName = (String) argNames.nextElement();
    	                String argValue = arguments.getProperty(argName);
    	                toClient.println("<LI><B>" + argName + ": " 
    	                    + argValue + "</B>");
    	            }
    	        }
    	        else
    	        {
    	            // Any transport that isn't the active one gets the same three cells without
    	            // bold.
    	            toClient.println(transport.getName() + "</TD><TD>"
    	                + transport.getCode() + "</TD><TD>");
    	            
    	            Properties arguments = transport.getArgs();
    	            Enumeration argNames = arguments.keys();
    	            toClient.println("<UL>");
    	            
    	            while (argNames.hasMoreElements())
    	            {
    	                String argName = (String) argNames.nextElement();
    	                String argValue = arguments.getProperty(argName);
    	                toClient.println("<LI>" + argName + ": " 
    	                    + argValue);
    	            }
    	        }
    	        
    	        toClient.println("</TD></TR>");     
    	    }
    	    
    	    toClient.println("</TABLE><HR>");
    	    
    	    // Output a link for each virtual host
    	    Enumeration virtualHosts = servletEngineInfo.getServletHostNames();
    	    toClient.println("<H2>Virtual Hosts</H2>");
    	    
    	    while (virtualHosts.hasMoreElements())
    	    {
    	        // Each host link is built inside its own try, so a failure on one host prints a
    	        // stack trace and the loop moves on to the next host instead of ending the page.
    	        try
    	        {
    	        	String vHost = (String) virtualHosts.nextElement();
    	            // The link points back at this servlet's own URI with cmd=virtualHost, which
    	            // the virtualHost branch handles; vhost carries the host name that branch
    	            // passes to getServletHostInfo.
    	            toClient.println("<H3><A HREF=\"" + request.getRequestURI() + "?" +
    	            	"cmd=virtualHost&vhost=" + vHost + 
    	            	"\">Configuration for Virtual Host: <I>"
    	            	+ vHost + "</I></a></H3>");
    	        }
    	        catch (Exception e)
    	        {
    		        e.printStackTrace();
    	        }
    	    }
    	    
    	    // Display some WebSphere Application Server level information
    	    toClient.println("<HR><H2>WebSphere Application Server " +
    	            "Version Info</H2>");
    	    // Product data comes from WASSystem's static getters, one table row per value.
    	    toClient.println("<TABLE Border=\"2\" WIDTH=\"100%\" BGCOLOR=\"#DDDDFF\">");
    	    toClient.println("<TR><TD>Product Name</TD><TD>" + 
    	        WASSystem.getProductName() + "</TD></TR>");
    	    toClient.println("<TR><TD>Product Edition</TD><TD>" +
    	        WASSystem.getProductEdition() + "</TD></TR>");
    	    toClient.println("<TR><TD>Product Version</TD><TD>" +
    	        WASSystem.getProductVersion() + "</TD></TR>");
    	    toClient.println("<TR><TD>Product Major Version</TD><TD>" +
    	        WASSystem.getProductMajorVersion() + "</TD></TR>");
    	    toClient.println("<TR><TD>Product Minor Version</TD><TD>" +
    	        WASSystem.getProductMinorVersion() + "</TD></TR>");
    	    toClient.println("<TR><TD>Product Service Level</TD><TD>" +
    	        WASSystem.getProductServiceLevel() + "</TD></TR>");
    	    toClient.println("<TR><TD>Product Build Level</TD><TD>" +
    	        WASSystem.getProductBuild() + "</TD></TR>");
    	    toClient.println("<TR><TD>Product Build Date</TD><TD>" +
    	        WASSystem.getProductBuildDate() + "</TD></TR>");    	        
    	    toClient.println("</TABLE><HR>");
    	    
    	    // Display some environment attributes
    	    toClient.println("<H2>System Properties</H2>");
    	    toClient.println("<TABLE Border=\"2\" WIDTH=\"100%\" BGCOLOR=\"#DDDDFF\">");
    	    toClient.println("<TR><TH>Property</TH><TH>Value</TH></TR>");
    	    
    	    // These named properties are printed first in a fixed order; the loop further down
    	    // prints every other property and skips exactly these names.
    	    toClient.println("<TR><TD>Operating System</TD><TD>" +
    	        System.getProperty("os.name") + "</TD></TR>");
    	    toClient.println("<TR><TD>Operating System Version</TD><TD>" +
    	        System.getProperty("os.version") + "</TD></TR>");
    	    toClient.println("<TR><TD>Hardware Architecture</TD><TD>" +
    	        System.getProperty("os.arch") + "</TD></TR>");
    	    toClient.println("<TR><TD>JVM Version</TD><TD>" +
    	        System.getProperty("java.version") + "</TD></TR>");
    	    toClient.println("<TR><TD>JVM Vendor</TD><TD>" +
    	        System.getProperty("java.vendor") + "</TD></TR>");
    	    toClient.println("<TR><TD>JVM Vendor URL</TD><TD>" +
    	        System.getProperty("java.vendor.url") + "</TD></TR>");
    	    toClient.println("<TR><TD>JVM Class Version</TD><TD>" +
    	        System.getProperty("java.class.version") + "</TD></TR>");
    	    toClient.println("<TR><TD>JVM Home Directory</TD><TD>" +
    	        System.getProperty("java.home") + "</TD></TR>");
    	    toClient.println("<TR><TD>JVM Compiler (JIT)</TD><TD>" +
    	        System.getProperty("java.compiler") + "</TD></TR>");
            toClient.println("<TR><TD>JVM Class Path</TD><TD><UL>");
            
            // Spit out each element in the class path
            String classpath = System.getProperty("java.class.path");
            // The class path is split on File.pathSeparator so each entry gets its own list item;
            // two jar paths joined by the separator give two items, and StringTokenizer skips the
            // empty entry between two adjacent separators.
            StringTokenizer parser = 
                new StringTokenizer(classpath, File.pathSeparator);
            
            while (parser.hasMoreTokens())
                toClient.println("<LI>" + parser.nextToken());
            
            toClient.println("</UL></TD></TR>"); 
    	    toClient.println("<TR><TD>File Separator</TD><TD>" +
    	        System.getProperty("file.separator") + "</TD></TR>");
    	    toClient.println("<TR><TD>Path Separator</TD><TD>" +
    	        System.getProperty("path.separator") + "</TD></TR>");
    	    toClient.println("<TR><TD>Line Separator</TD><TD>" +
    	        System.getProperty("line.separator") + "</TD></TR>");
    	    toClient.println("<TR><TD>User Name</TD><TD>" +
    	        System.getProperty("user.name") + "</TD></TR>");
    	    toClient.println("<TR><TD>User Home Directory</TD><TD>" +
    	        System.getProperty("user.home") + "</TD></TR>");
    	    toClient.println("<TR><TD>Current Working Directory</TD><TD>" +
    	        System.getProperty("user.dir") + "</TD></TR>");
    	    toClient.println("<TR><TD>User Language</TD><TD>" +
    	        System.getProperty("user.language") + "</TD></TR>");
    	    toClient.println("<TR><TD>User Region</TD><TD>" +
    	        System.getProperty("user.region") + "</TD></TR>");
    	    toClient.println("<TR><TD>User Timezone</TD><TD>" +
    	        System.getProperty("user.timezone") + "</TD></TR>");
    	    toClient.println("<TR><TD>File Encoding</TD><TD>" +
    	        System.getProperty("file.encoding") + "</TD></TR>");
    	    toClient.println("<TR><TD>File Encoding Package</TD><TD>" +
    	        System.getProperty("file.encoding.pkg") + "</TD></TR>");
    	    // Every system property not already shown in the fixed rows above is listed here, in
    	    // the enumeration order of the properties table, which is unspecified.
    	    Properties sysProps = System.getProperties();
    	    Enumeration keys = sysProps.keys();
    	    
    	    while (keys.hasMoreElements())
    	    {
    	        String nextKey = (String) keys.nextElement();
    	        
    	        // This list has to match the fixed rows above: a name added there but not here
    	        // would be printed twice, and a name kept here but removed there would not be
    	        // printed at all.
    	        if (nextKey.equals("os.name") ||
    	            nextKey.equals("os.version") ||
    	            nextKey.equals("os.arch") || 
    	            nextKey.equals("java.version") ||
                nextKey.equals("java.vendor") ||
                nextKey.equals("java.vendor.url") ||
                nextKey.equals("java.class.version") ||
                nextKey.equals("java.home") ||
                nextKey.equals("java.compiler") ||
                nextKey.equals("java.class.path") ||
                nextKey.equals("file.separator") ||
                nextKey.equals("path.separator") ||
                nextKey.equals("line.separator") ||
                nextKey.equals("user.name") ||
                nextKey.equals("user.home") ||
                nextKey.equals("user.dir") ||
                nextKey.equals("user.language") ||
                nextKey.equals("user.region") ||
                nextKey.equals("user.timezone")||
                nextKey.equals("file.encoding") ||
                nextKey.equals("file.encoding.pkg"))
                
                continue;
            
            String value = System.getProperty(nextKey);
            
            toClient.println("<TR><TD>" + nextKey + "</TD><TD>" + value
                + "</TD></TR>");
    	    }
    	
    	    toClient.println("</TABLE>");
    	    toClient.println("</BODY></HTML>");
    	
    	    // Flushing and closing the writer ends this page; nothing in this branch writes after
    	    // it.
    	    toClient.flush();
    	    toClient.close();
        } else if (mimeTable) {
    	    // The vhost value comes from the "Mime Table" link on the virtualHost page and goes
    	    // unchanged to getServletHostInfo.
    	    String vHost = request.getParameter("vhost");

	    ServletEngine engine = ServletEngine.getEngine();
	    ServletEngineInfo servletEngineInfo = engine.getInfo();
	    ServletHostInfo servletHostInfo = servletEngineInfo.getServletHostInfo(vHost);
	    
	    response.setContentType("text/html");
	    PrintWriter toClient = response.getWriter();
	    toClient.println("<HTML><HEAD><TITLE>Mime Table for Virtual Host - " + escapeHtml(vHost) + "</TITLE></HEAD><BODY BGCOLOR=\"#FFFFDD\">");
	    toClient.println("<CENTER><H1>Mime Table for Virtual Host <b><i>" + escapeHtml(vHost) + "</i></b></H1><HR></CENTER><BR><P>");
	    toClient.println("<TABLE Border=\"2\" WIDTH=\"100%\" BGCOLOR=\"#DDDDFF\">");
	    toClient.println("<TR><TH>File Extension</TH><TH>Mime Type</TH></TR>");

 	    // The mime map is a Hashtable whose keys, the file extensions, and values, the mime types,
 	    // are both cast to String; rows follow the table's enumeration order.
 	    Hashtable mimeTableHash = servletHostInfo.getMimeMap();
	    Enumeration showme = mimeTableHash.keys();
	    while ( showme.hasMoreElements() ) {
		String mimeKey = (String)showme.nextElement();
		String mimeVal = (String)mimeTableHash.get(mimeKey);
		toClient.println("<TR><TD>" + mimeKey + 
				 "</TD><TD>" + mimeVal + "</TD></TR>");
	    }

	    toClient.println("</TABLE>");
	    toClient.println("</BODY></HTML>");

    	    toClient.flush();
    	    toClient.close();

        } else if (virtualHost) {
	    // Everything in this branch, the lookups included, sits inside one try: an exception is
	    // printed with printStackTrace and not rethrown, so the client receives whatever HTML was
	    // written before the failure.
	    try {
    	        String vHost = request.getParameter("vhost");

	        ServletEngine engine = ServletEngine.getEngine();
	        ServletEngineInfo servletEngineInfo = engine.getInfo();
  	        ServletHostInfo servletHostInfo = servletEngineInfo.getServletHostInfo(vHost);

       	        response.setContentType("text/html");
    	        PrintWriter toClient = response.getWriter();
	        toClient.println("<HTML><HEAD><TITLE>Configuration for Virtual Host " + escapeHtml(vHost) + "</TITLE></HEAD><BODY BGCOLOR=\"#FFFFDD\">");
	        toClient.println("<CENTER><H1>Configuration for Virtual Host<b><i> " + escapeHtml(vHost) + "</i></B></H1></CENTER><HR>");
    	        toClient.println("<TABLE Border=\"2\" WIDTH=\"50%\" BGCOLOR=\"#DDDDFF\">");
    	        toClient.println("<TR><TH>Supported DNS Names (Alias List)</TH></TR>");

		    // Hostname bindings are held engine-wide, so every binding is scanned and only those
		    // whose servlet host name equals vHost become rows; a missing vhost parameter matches
		    // none, because equals(null) is false.
		    Enumeration hostnames = servletEngineInfo.getHostnameBindingInfos();
		    HostnameBindingInfo hbinding;
		    while (hostnames.hasMoreElements()) {
			 hbinding = (HostnameBindingInfo) hostnames.nextElement();
		 if (hbinding.getServletHostName().equals(vHost))
	    		     toClient.println("<TR><TD>" + hbinding.getHostname() + "</TD></TR>");
		    }
    	        toClient.println("</TABLE>");

	        // Links back here with cmd=mime for the same host, which the mimeTable branch handles.
	        toClient.println("<H3><A HREF=\"" + request.getRequestURI() + "?" +
				    "cmd=mime&vhost=" + escapeHtml(vHost) + 
				    "\">Mime Table</a></H3>");

	        // One link per web group of this host, each leading to the webapp branch with both
	        // vhost and webgroup set.
	        Enumeration webGroupNames = servletHostInfo.getWebGroupNames();
	        while (webGroupNames.hasMoreElements()) {
		        String groupName = (String)webGroupNames.nextElement();
	                toClient.println("<H3><A HREF=\"" + request.getRequestURI() + "?" +
				    "cmd=webapp&vhost=" + escapeHtml(vHost) + "&webgroup=" + groupName + 
				    "\">Configuration for Web Application: <B><I> "
				    + groupName + "</i></b></A></H3>");
		    }

	        toClient.println("<HR>");

        	}
    	    catch (Exception e) {
            	e.printStackTrace();
            }
        } else if (webApp) {
            // Both parameters come from a link on the virtualHost page; the chain of lookups from
            // host to web group to web app runs before the try below, so an exception there
            // propagates out of service instead of being printed.
            String vHost = request.getParameter("vhost");
            String webGroupName = request.getParameter("webgroup");

	    ServletEngine engine = ServletEngine.getEngine();
    	    ServletEngineInfo servletEngineInfo = engine.getInfo();
    	    ServletHostInfo servletHostInfo = servletEngineInfo.getServletHostInfo(vHost);
    	    WebGroupInfo webGroupInfo = servletHostInfo.getWebGroupInfo(webGroupName);

	    WebAppInfo webAppInfo = webGroupInfo.getWebAppInfo();

	    // Host used in the servlet path links: the first non-localhost
	    // alias bound to this virtual host, else the request's server
	    String linkHost = request.getServerName() + ":" + request.getServerPort();
	    Enumeration hostnames = servletEngineInfo.getHostnameBindingInfos();
	    HostnameBindingInfo hbinding;
	    // The first binding for this host whose name isn't "localhost" wins, and the loop stops
	    // there. That alias replaces the whole default value, port included, so servlet links
	    // built from an alias carry no explicit port.
	    while (hostnames.hasMoreElements()) {
		hbinding = (HostnameBindingInfo) hostnames.nextElement();
		 if (hbinding.getServletHostName().equals(vHost) && (!hbinding.getHostname().equals("localhost"))) {
		   linkHost = hbinding.getHostname();
		   break;
		 }
	    }

    	    response.setContentType("text/html");
    	    PrintWriter toClient = response.getWriter();

    	    // Errors while writing the tables are printed and swallowed; the closing BODY and HTML
    	    // tags come after the catch, so they are written even when a table stops part way.
    	    try {
	        
	        toClient.println("<HTML><HEAD><TITLE>Configuration for " + escapeHtml(webGroupName) + "</TITLE></HEAD><BODY BGCOLOR=\"#FFFFDD\">");
    		toClient.println("<H1><CENTER>Configuration for Web Application <i><b>" + escapeHtml(webGroupName) + 
    					     "</i></b></CENTER></H1><HR>");
    					 
    	        toClient.println("<H2>Web Application Settings</H2>");
    	        toClient.println("<TABLE Border=\"2\" WIDTH=\"100%\" BGCOLOR=\"#DDDDFF\">");

	        toClient.println("<TR><TD><B>Description:</B></TD><TD>" + webAppInfo.getDescription() + 
			"</TD></TR>");
	        toClient.println("<TR><TD><B>Virtual Host:</B></TD><TD>" + escapeHtml(vHost) + 
			"</TD></TR>");
	        toClient.println("<TR><TD><B>Engine:</B></TD><TD>" + servletEngineInfo.getName() + 
			"</TD></TR>");
	        toClient.println("<TR><TD><B>Document Root:</B></TD><TD>" +  webGroupInfo.getDocumentRoot() + 
			"</TD></TR>");
	        toClient.println("<TR><TD><B>Classpath:</B></TD><TD>" +  webGroupInfo.getClasspath() + 
			"</TD></TR>");
	        toClient.println("<TR><TD><B>Root URI:</B></TD><TD>" + webGroupInfo.getRootURI() + 
			"</TD></TR>");
	        toClient.println("<TR><TD><B>Shared Context In Use:</B></TD><TD>" + webGroupInfo.isSharedContext() + 
			"</TD></TR>");
	        toClient.println("<TR><TD><B>Shared Context JNDI Name:</B></TD><TD>" + webGroupInfo.getSharedContextJNDIName() + 
			"</TD></TR>");
	        toClient.println("<TR><TD><B>Auto reload:</B></TD><TD>" + webGroupInfo.isAutoReload() + 
			"</TD></TR>");
	        // The stored interval is divided by 1000 before the "seconds" label; 5000 prints as 5
	        // seconds, and if the getter returns an integer type, 2500 truncates to 2.
	        toClient.println("<TR><TD><B>Auto reload polling interval:</B></TD><TD>" + (webGroupInfo.getAutoReloadPollingInterval()/1000) + 
			" seconds</TD></TR>");
	        toClient.println("<TR><TD><B>Error Page:</B></TD><TD>" + webAppInfo.getErrorPage() + 
			"</TD></TR>");

    	        toClient.println("</TABLE>");

		// Output the Web App attributes
        	toClient.println("<H2>Web Application Attributes</H2>");
        	toClient.println("<TABLE Border=\"2\" WIDTH=\"100%\" BGCOLOR=\"#DDDDFF\">");
    		toClient.println("<TR><TH>Attribute Name</TH><TH>Type</TH><TH>Value</TH></TR>");
    
    		Enumeration attrs = webAppInfo.getAttributeNames();
    		while (attrs.hasMoreElements()) {

          	    // Each attribute name is resolved back to its AttributeInfo, whose type then
          	    // decides how the value cell is filled.
          	    AttributeInfo aInfo = webAppInfo.getAttributeInfo((String) attrs.nextElement());

    		    toClient.println("<TR>");

    		    toClient.println("<TD><B>" + aInfo.getName() + "</B></TD>");
		    toClient.println("<TD>" + aInfo.getType() + "</TD>");

          	    // Only the exact, case-sensitive type "string" prints the string value; any other
          	    // type prints the toString() of its bean info.
          	    if (aInfo.getType().equals("string")) {
    		        toClient.println("<TD>" + aInfo.getString() + "</TD>");
    		    }
    		    else {
		        toClient.println("<TD>" + aInfo.getBeanInfo().toString() + "</TD>");
    		    }

        	    toClient.println("</UL></TD></TR>");
    		}

        	toClient.println("</TABLE>");

		// Output the Web App mime filters
        	toClient.println("<H2>Mime Filters</H2>");
        	toClient.println("<TABLE Border=\"2\" WIDTH=\"100%\" BGCOLOR=\"#DDDDFF\">");
    		toClient.println("<TR><TH>Mime Type</TH><TH>Servlet Name</TH></TR>");
    
    		Enumeration mimes = webAppInfo.getMimeFilterTypes();
    		while (mimes.hasMoreElements()) {

          	    // Each mime type from the enumeration is looked up to find the name of the servlet
          	    // that filters it.
          	    MimeFilterInfo mInfo = webAppInfo.getMimeFilterInfo((String) mimes.nextElement());
    		    toClient.println("<TR>");
    		    toClient.println("<TD><B>" + mInfo.getMimeType() + "</B></TD>");
		    toClient.println("<TD>" + mInfo.getServletName() + "</TD>");
        	    toClient.println("</UL></TD></TR>");
    		}

        	toClient.println("</TABLE>");

		// Servlet Info
        	toClient.println("<H2>Servlet Information</H2>");
        	toClient.println("<TABLE Border=\"2\" WIDTH=\"100%\" BGCOLOR=\"#DDDDFF\">");
    		toClient.println("<TR><TH>Name</TH><TH>Description</TH><TH>Code</TH><TH>Auto-start</TH><TH>Init Parameters</TH><TH>Paths</TH></TR>");
    
    		Enumeration servlets = webAppInfo.getServletNames();
    		while (servlets.hasMoreElements()) {

    		    toClient.println("<TR>");
          	    // Each servlet is fetched by name from the enumeration, one table row per servlet
          	    // with six cells matching the header above.
          	    ServletInfo si = webAppInfo.getServletInfoByName((String) servlets.nextElement());
    		    toClient.println("<TD><B>" + si.getName() + "</B></TD>");
		    toClient.println("<TD>" + si.getDescription() + "</TD>");

		    String code = si.getCode();
		    // Splits a fully qualified class name at its last dot: "a.b.Foo" shows a bold "Foo"
		    // with "a.b" in small type beneath, and a name with no dot is printed whole in bold.
		    if ( code.lastIndexOf(".") != -1 ) {
			String onlyCode = code.substring(code.lastIndexOf(".") + 1);
			String pkg = code.substring(0,code.lastIndexOf("."));
			toClient.println("<TD><B>" + onlyCode + "</B><BR><font size=-1>" + pkg + "</font></TD>");
		    } else {
			toClient.println("<TD><B>" + code + "</B></TD>");
		    }

		    toClient.println("<TD>" + si.isAutostart() + "</TD>");

		    toClient.println("<TD><UL>");
		    // Init parameters are listed as name: value items, in whatever order the servlet info
		    // enumerates them.
		    Enumeration initParms = si.getInitParameterNames();
		    while (initParms.hasMoreElements()) {
               		String key = (String) initParms.nextElement();
               		String val = si.getInitParameter(key);

                	toClient.println("<LI>" + key + ": " + val);
		    }
		    toClient.println("</UL></TD>");

		    toClient.println("<TD><UL>");
		    Enumeration paths = si.getServletPaths();
		    while (paths.hasMoreElements()) {
               		String key = (String) paths.nextElement();
			// build web link
			String weblink = "http://" + linkHost + webGroupInfo.getRootURI();
			if ( weblink.endsWith("/") ) 
				weblink = weblink.substring(0,weblink.length()-1);
			weblink += key;

                	toClient.println("<LI><A HREF=\"" + weblink + "\">" + key + "</a>");
		    }
		    toClient.println("</UL></TD></TR>");
    		}

        	toClient.println("</TABLE>");

    	    } catch (Exception e) {
            	e.printStackTrace();
            }

    	    // Reached after the catch, so the page is closed and the writer flushed whether or not
    	    // the tables above completed.
    	    toClient.println("</BODY></HTML>");
    	    toClient.flush();
    	    toClient.close();
        }
    }

    // Escapes HTML special characters; null yields "null" like plain concatenation
    private static String escapeHtml(String text)
    {
        if (text == null)
            return "null";
        // The buffer starts at the input's length and grows as the entity references lengthen the
        // text.
        StringBuffer escaped = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            // Five characters are replaced by entity references and every other character is
            // copied unchanged; "a<b&c" becomes "a&lt;b&amp;c", and a single quote becomes
            // "&#39;".
            switch (c)
            {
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
