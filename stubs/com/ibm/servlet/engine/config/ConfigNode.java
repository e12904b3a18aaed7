package com.ibm.servlet.engine.config;

import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Part of the stand-in for the original server's configuration API: a node
 * of the configuration that ServletEngine loads, its keys under a prefix.
 */
abstract class ConfigNode {
  final Properties config;
  final String prefix;

  ConfigNode(Properties config, String prefix) {
    this.config = config;
    this.prefix = prefix;
  }

  String get(String key) {
    return config.getProperty(prefix + key);
  }

  // The names of a comma-separated list
  Enumeration names(String key) {
    return new StringTokenizer(config.getProperty(prefix + key, ""), ", ");
  }

  // Whether the list holds the name: an unknown name is looked up as null
  boolean holds(String key, String name) {
    for (Enumeration names = names(key); names.hasMoreElements();) {
      if (names.nextElement().equals(name))
        return true;
    }
    return false;
  }

  // The keys that begin with the key, without it, and their values
  Properties table(String key) {
    Properties table = new Properties();
    for (String name : config.stringPropertyNames()) {
      if (name.startsWith(prefix + key))
        table.setProperty(name.substring((prefix + key).length()), config.getProperty(name));
    }
    return table;
  }
}
