package com.transarc.jmon.examples.Inc;

import javax.ejb.FinderException;

/**
 * Stand-in for the home interface of the sample counter bean.
 */
public interface IncHome {

  /** The counter of that key; FinderException when there is none. */
  Inc findByPrimaryKey(IncKey key) throws FinderException;

  /** Makes the counter of that key, at 0. */
  Inc create(IncKey key);
}
