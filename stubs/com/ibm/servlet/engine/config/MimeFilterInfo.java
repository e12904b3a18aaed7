package com.ibm.servlet.engine.config;

/**
 * Stand-in for a mime filter of a web application in the original server's
 * configuration: the servlet that filters a mime type.
 */
public class MimeFilterInfo {
  private final String mimeType;
  private final String servletName;

  MimeFilterInfo(String mimeType, String servletName) {
    this.mimeType = mimeType;
    this.servletName = servletName;
  }

  public String getMimeType() {
    return mimeType;
  }

  public String getServletName() {
    return servletName;
  }
}
