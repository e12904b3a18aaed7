package com.ibm.servlet.engine.config;

import java.util.Properties;

/**
 * Stand-in for a web group of the original server's configuration: the
 * webgroup.NAME.* keys; its web application has the same name.
 */
public class WebGroupInfo extends ConfigNode {
  private final String name;

  WebGroupInfo(Properties config, String name) {
    super(config, "webgroup." + name + ".");
    this.name = name;
  }

  public WebAppInfo getWebAppInfo() {
    return new WebAppInfo(config, name);
  }

  public String getDocumentRoot() {
    return get("documentRoot");
  }

  public String getClasspath() {
    return get("classpath");
  }

  public String getRootURI() {
    return get("rootURI");
  }

  public boolean isSharedContext() {
    return Boolean.valueOf(get("sharedContext")).booleanValue();
  }

  public String getSharedContextJNDIName() {
    return get("sharedContextJNDIName");
  }

  public boolean isAutoReload() {
    return Boolean.valueOf(get("autoReload")).booleanValue();
  }

  // in milliseconds
  public long getAutoReloadPollingInterval() {
    return Long.parseLong(get("autoReloadPollingInterval"));
  }
}
