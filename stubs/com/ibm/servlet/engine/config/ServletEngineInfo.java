package com.ibm.servlet.engine.config;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * Stand-in for the original server's engine configuration: its name,
 * transports and virtual hosts, from the engine.* keys.
 */
public class ServletEngineInfo extends ConfigNode {

  public ServletEngineInfo(Properties config) {
    super(config, "engine.");
  }

  public String getName() {
    return get("name");
  }

  public Enumeration getSupportedTransportNames() {
    return names("transports");
  }

  public String getActiveTransportName() {
    return get("activeTransport");
  }

  public TransportInfo getTransportInfo(String name) {
    return holds("transports", name) ? new TransportInfo(config, name) : null;
  }

  public Enumeration getServletHostNames() {
    return names("hosts");
  }

  public ServletHostInfo getServletHostInfo(String name) {
    return holds("hosts", name) ? new ServletHostInfo(config, name) : null;
  }

  // Each alias of each virtual host
  public Enumeration getHostnameBindingInfos() {
    Vector bindings = new Vector();
    for (Enumeration hosts = getServletHostNames(); hosts.hasMoreElements();) {
      String host = (String) hosts.nextElement();
      for (Enumeration aliases = new ServletHostInfo(config, host).names("aliases"); aliases.hasMoreElements();)
        bindings.add(new HostnameBindingInfo((String) aliases.nextElement(), host));
    }
    return bindings.elements();
  }
}
