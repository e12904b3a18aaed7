package com.ibm.servlet.engine.config;

/**
 * Stand-in for a hostname alias of the original server's configuration and
 * the virtual host that it is bound to.
 */
public class HostnameBindingInfo {
  private final String hostname;
  private final String servletHostName;

  HostnameBindingInfo(String hostname, String servletHostName) {
    this.hostname = hostname;
    this.servletHostName = servletHostName;
  }

  public String getHostname() {
    return hostname;
  }

  public String getServletHostName() {
    return servletHostName;
  }
}
