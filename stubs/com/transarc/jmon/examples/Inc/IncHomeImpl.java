package com.transarc.jmon.examples.Inc;

import java.util.Hashtable;

import javax.ejb.FinderException;

import org.omg.CORBA.portable.ObjectImpl;

/**
 * Stand-in for the sample counter bean's home as the EJB server's naming
 * context hands it out, a CORBA object: it keeps the counters in memory, one
 * per key.
 */
public class IncHomeImpl extends ObjectImpl implements IncHome {
  private final Hashtable<IncKey, Inc> counters = new Hashtable<IncKey, Inc>();

  public String[] _ids() {
    return new String[] {"RMI:com.transarc.jmon.examples.Inc.IncHome:0000000000000000"};
  }

  public Inc findByPrimaryKey(IncKey key) throws FinderException {
    Inc counter = counters.get(key);
    if (counter == null)
      throw new FinderException("No counter has that key");
    return counter;
  }

  public Inc create(IncKey key) {
    Inc counter = new Inc() {
      private int count;

      public synchronized int increment() {
        return ++count;
      }
    };
    counters.put(key, counter);
    return counter;
  }
}
