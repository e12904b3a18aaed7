package com.ibm.servlet.engine.config;

import java.util.Enumeration;
import java.util.Properties;

/**
 * Stand-in for a web application of the original server's configuration:
 * the webapp.NAME.* keys, with its attributes, mime filters and servlets.
 */
public class WebAppInfo extends ConfigNode {

  WebAppInfo(Properties config, String name) {
    super(config, "webapp." + name + ".");
  }

  public String getDescription() {
    return get("description");
  }

  public String getErrorPage() {
    return get("errorPage");
  }

  public Enumeration getAttributeNames() {
    return names("attributes");
  }

  public AttributeInfo getAttributeInfo(String name) {
    return holds("attributes", name) ? new AttributeInfo(config, prefix, name) : null;
  }

  public Enumeration getMimeFilterTypes() {
    return names("mimeFilters");
  }

  public MimeFilterInfo getMimeFilterInfo(String mimeType) {
    return holds("mimeFilters", mimeType) ? new MimeFilterInfo(mimeType, get("mimeFilter." + mimeType)) : null;
  }

  public Enumeration getServletNames() {
    return names("servlets");
  }

  public ServletInfo getServletInfoByName(String name) {
    return holds("servlets", name) ? new ServletInfo(config, prefix, name) : null;
  }
}
