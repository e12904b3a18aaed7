package com.transarc.jmon.examples.Inc;

/**
 * Stand-in for the sample counter bean of the original EJB server: its
 * remote interface.
 */
public interface Inc {

  /** Adds one to the counter and returns it. */
  int increment();
}
