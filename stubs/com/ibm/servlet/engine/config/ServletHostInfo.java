package com.ibm.servlet.engine.config;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Stand-in for a virtual host of the original server's configuration: the
 * host.NAME.* keys, with its aliases, mime table and web groups.
 */
public class ServletHostInfo extends ConfigNode {

  ServletHostInfo(Properties config, String name) {
    super(config, "host." + name + ".");
  }

  public Hashtable getMimeMap() {
    return table("mime.");
  }

  public Enumeration getWebGroupNames() {
    return names("webGroups");
  }

  public WebGroupInfo getWebGroupInfo(String name) {
    return holds("webGroups", name) ? new WebGroupInfo(config, name) : null;
  }
}
