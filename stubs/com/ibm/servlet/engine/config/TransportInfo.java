package com.ibm.servlet.engine.config;

import java.util.Properties;

/**
 * Stand-in for a transport of the original server's configuration: the
 * transport.NAME.* keys.
 */
public class TransportInfo extends ConfigNode {
  private final String name;

  TransportInfo(Properties config, String name) {
    super(config, "transport." + name + ".");
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public String getCode() {
    return get("code");
  }

  public Properties getArgs() {
    return table("arg.");
  }
}
