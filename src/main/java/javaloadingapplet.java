import com.ibm.webexec.util.webExec;

import java.applet.Applet;

public class javaloadingapplet extends Applet
{
	String baseURL;
	String baseFrame;

	public void init()
	{
		baseURL = getParameter("baseURL");
		if (baseURL == null)
			baseURL = "/servlet/webExecServlet"; //$NON-NLS-1$

		// test to see if arguments have been specified on the applet page.
		//  In this case, they are meant to be used for the webExecServlet
		//  servlet, so add them to the baseURL.
		//  The arguments must be specified in the ref of the document base,
		//  starting at the first '?'.
		String sqref = getDocumentBase().getRef();
		int i = -1;
		if (sqref != null)
			i = sqref.indexOf("?"); //$NON-NLS-1$
		// The appended text keeps its leading '?'. For example, the ref "top?a=1" turns the
		// default into "/servlet/webExecServlet?a=1".
		if (i != -1)
			baseURL += sqref.substring(i);

		baseFrame = getParameter("baseFrame");
		if (baseFrame == null)
			baseFrame = "_top"; //$NON-NLS-1$

		// retry loading the mapfile into the webExec object while its
		//  properties are missing, and build the task tree once they load
		try
		{
			// Prefetching needs both the mapfile and the team parameters.
			if (getParameter("mapfile") != null && getParameter("team") != null) //$NON-NLS-2$ //$NON-NLS-1$
			{
				webExec webexec = webExec.getWebExecFor(this);
				String subtitle = webexec.getP("TaskDefault.subtitle"); //$NON-NLS-1$
				// Reloads at most three times, and only while the subtitle property still reads
				// "n".
				for (int cntr = 0; cntr < 3 && subtitle.equals("n"); cntr++) //$NON-NLS-1$
				{
					// A failure while logging is ignored so that the reload still runs.
					try
					{
						System.err.println(" mapfile loading failed, retrying."); //$NON-NLS-1$
						System.err.println("/Thread:"
						          + Thread.currentThread().hashCode()
						          + "/" + this.getClass().getName() //$NON-NLS-1$ //$NON-NLS-2$
						          + ":" + hashCode() //$NON-NLS-1$
						          + " mapfile loading failed, retrying URL=\"" //$NON-NLS-1$
						           + getParameter("mapfile") + "\""); //$NON-NLS-3$ //$NON-NLS-1$ //$NON-NLS-2$
					}
					catch (Exception e)
					{
					}

					webexec.loadMapfile(this, getParameter("mapfile")); //$NON-NLS-1$
					subtitle = webexec.getP("TaskDefault.subtitle"); //$NON-NLS-1$
					if (!subtitle.equals("n")) //$NON-NLS-1$
					{
						// The task tree is built only after a reload succeeds. If the first read
						// is not "n", the loop never runs and no tree is built here.
						webexec.BuildTaskTree();
					}
				}
			}
		}
		catch (Exception e)
		{
			System.err.println(
				"Exception occurred while trying to prefetch properties in javaloadingapplet."); //$NON-NLS-1$
		}

		// load the baseURL into the baseframe
		try
		{
			getAppletContext().showDocument(
				new java.net.URL(
					getDocumentBase(),
					baseURL),
				baseFrame);
		}
		catch (java.net.MalformedURLException e)
		{
			getAppletContext().showStatus("Unable to load " + baseFrame); //$NON-NLS-1$
			e.printStackTrace();
		}
		start();
	}
}
