package com.ibm.ejs.client;

import com.transarc.jmon.examples.Inc.IncHomeImpl;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CosTransactions.Control;
import org.omg.CosTransactions.CurrentOperations;
import org.omg.CosTransactions.NoTransaction;
import org.omg.CosTransactions.Status;

/**
 * Stand-in for the original server's EJB client: it binds the sample counter
 * bean's home as "IncBean" in the container's naming context, and hands out
 * the transaction Current of the calling thread.
 */
public class EJClient {
  private static final ThreadLocal<CurrentOperations> currents = ThreadLocal.withInitial(ThreadCurrent::new);

  public static Context getInitialContext() throws NamingException {
    Context context = new InitialContext();
    context.rebind("IncBean", new IncHomeImpl());
    return context;
  }

  public static CurrentOperations getCurrent() {
    return currents.get();
  }

  // A thread's transactions: begin starts one, commit and rollback end it
  private static class ThreadCurrent implements CurrentOperations {
    private boolean begun;

    public void begin() {
      begun = true;
    }

    public void commit(boolean reportHeuristics) throws NoTransaction {
      end();
    }

    public void rollback() throws NoTransaction {
      end();
    }

    private void end() throws NoTransaction {
      if (!begun)
        throw new NoTransaction();
      begun = false;
    }

    public void rollback_only() { throw new NO_IMPLEMENT(); }
    /**
     * This throws, while a CosTransactions Current returns the status, StatusNoTransaction when
     * there is no transaction.
     */
    public Status get_status() { throw new NO_IMPLEMENT(); }
    public String get_transaction_name() { throw new NO_IMPLEMENT(); }
    public void set_timeout(int seconds) { throw new NO_IMPLEMENT(); }
    public int get_timeout() { throw new NO_IMPLEMENT(); }
    public Control get_control() { throw new NO_IMPLEMENT(); }
    public Control suspend() { throw new NO_IMPLEMENT(); }
    public void resume(Control which) { throw new NO_IMPLEMENT(); }
  }
}
