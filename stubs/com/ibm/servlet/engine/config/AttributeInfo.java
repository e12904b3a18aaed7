package com.ibm.servlet.engine.config;

import java.util.Properties;

/**
 * Stand-in for an attribute of a web application in the original server's
 * configuration: its type and value.
 */
public class AttributeInfo extends ConfigNode {
  private final String name;

  AttributeInfo(Properties config, String webAppPrefix, String name) {
    super(config, webAppPrefix + "attribute." + name + ".");
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public String getType() {
    return get("type");
  }

  public String getString() {
    return get("value");
  }

  // The value of an attribute whose type is not "string"
  public Object getBeanInfo() {
    return get("value");
  }
}
