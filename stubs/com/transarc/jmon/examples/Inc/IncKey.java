package com.transarc.jmon.examples.Inc;

import java.io.Serializable;

/**
 * Stand-in for the primary key of the sample counter bean: a name.
 */
public class IncKey implements Serializable {
  private final String name;

  public IncKey(String name) {
    this.name = name;
  }

  public boolean equals(Object other) {
    return other instanceof IncKey && ((IncKey) other).name.equals(name);
  }

  public int hashCode() {
    return name.hashCode();
  }
}
