package com.ibm.webexec.util;

import java.applet.Applet;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.WeakHashMap;

/**
 * Stand-in for the web console library's webExec, into which an applet
 * prefetches its task map: the properties of the mapfile that the applet's
 * "mapfile" parameter names, and the task tree built from them.
 */
public class webExec {
  private static final Map<Applet, webExec> webExecs = new WeakHashMap<Applet, webExec>();
  private Properties properties = new Properties();
  // The tasks by the part of each key before its first ".", with the rest of their keys
  private Hashtable<String, Properties> taskTree = new Hashtable<String, Properties>();

  public static synchronized webExec getWebExecFor(Applet applet) {
    webExec webexec = webExecs.get(applet);
    if (webexec == null) {
      webexec = new webExec();
      webExecs.put(applet, webexec);
      if (webexec.loadMapfile(applet, applet.getParameter("mapfile")))
        webexec.BuildTaskTree();
    }
    return webexec;
  }

  /** Loads the mapfile, a URL relative to the applet's document base; false when it isn't there. */
  public boolean loadMapfile(Applet applet, String mapfile) {
    Properties loaded = new Properties();
    try {
      InputStream in = new URL(applet.getDocumentBase(), mapfile).openStream();
      try {
        loaded.load(in);
      } finally {
        in.close();
      }
    } catch (IOException e) {
      return false;
    }
    properties = loaded;
    return true;
  }

  /** The loaded property, or "n" while it is missing. */
  public String getP(String key) {
    return properties.getProperty(key, "n");
  }

  public void BuildTaskTree() {
    Hashtable<String, Properties> tree = new Hashtable<String, Properties>();
    for (String key : properties.stringPropertyNames()) {
      int dot = key.indexOf('.');
      String task = (dot == -1) ? key : key.substring(0, dot);
      if (!tree.containsKey(task))
        tree.put(task, new Properties());
      tree.get(task).setProperty(key.substring(dot + 1), properties.getProperty(key));
    }
    taskTree = tree;
  }
}
