package com.ibm.servlet.engine.config;

import java.util.Enumeration;
import java.util.Properties;

/**
 * Stand-in for a servlet of a web application in the original server's
 * configuration: its description, code, auto-start, init parameters and paths.
 */
public class ServletInfo extends ConfigNode {
  private final String name;

  ServletInfo(Properties config, String webAppPrefix, String name) {
    super(config, webAppPrefix + "servlet." + name + ".");
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public String getDescription() {
    return get("description");
  }

  public String getCode() {
    return get("code");
  }

  public boolean isAutostart() {
    return Boolean.valueOf(get("autoStart")).booleanValue();
  }

  public Enumeration getInitParameterNames() {
    return table("init.").keys();
  }

  public String getInitParameter(String name) {
    return get("init." + name);
  }

  public Enumeration getServletPaths() {
    return names("paths");
  }
}
