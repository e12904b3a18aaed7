/*
 * Counts hits in one of four places chosen by the source request parameter. These are an entity
 * bean found or created under a fixed key, an existing session, a session created on demand, or an
 * int field of this servlet instance. When trans is CMT or RLB, the counting runs inside a
 * transaction begun before it and then committed or rolled back. The count text, source, trans and
 * a result message become request attributes, and the request is forwarded to /HitCount.jsp.
 */
import com.ibm.ejs.client.EJClient;
import com.transarc.jmon.examples.Inc.Inc;
import com.transarc.jmon.examples.Inc.IncHome;
import com.transarc.jmon.examples.Inc.IncKey;

import java.io.IOException;
import java.sql.Connection;

import javax.ejb.FinderException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.omg.CosTransactions.CurrentOperations;

public class HitCount extends HttpServlet
  {
    /**
     * Cached bean reference shared by all requests; it is set back to null on failure so the next
     * EJB request looks it up again.
     */
    Inc inc;
    /**
     * Set in init; null if the client initial context could not be obtained.
     */
    Context initCtx;
    /**
     * Updated only inside synchronized (this) in service, since one instance serves requests at
     * the same time.
     */
    int count;
    Connection con;

    /**
     * Synchronized so concurrent requests do not run lookups in parallel. The lookup uses a fresh
     * InitialContext rather than initCtx. A FinderException means no bean exists under the key, so
     * one is created; any other failure leaves inc null.
     */
    private synchronized void getInc()
    {
      if (initCtx == null)
      {
        inc = null;
      }

      try
      {
        Object homeobjref = (org.omg.CORBA.Object) new InitialContext().lookup("IncBean");
        IncHome incHome = (IncHome)PortableRemoteObject.narrow(homeobjref, IncHome.class);
        IncKey incPk = new IncKey("Hello World Count");

        try
        {
          inc = incHome.findByPrimaryKey(incPk);
        }
        catch (FinderException fe)
        {
          inc = incHome.create(incPk);
        }
        catch (Exception e)
        {
          inc = null;  // general exception attempting to find
        }
      }
      catch (Exception ne)
      {
        inc = null;
      }
      return;
    }

    /** Overrides inherited init method to obtain the EJB initial context.
     */

    public void init(ServletConfig conf) throws ServletException
    {
      super.init(conf);

      try
      {
        // A failure is swallowed here and leaves initCtx null instead of stopping the servlet from
        // loading.
        initCtx = EJClient.getInitialContext();
      }
      catch (Exception e) { initCtx = null; }
    }

    public void service (HttpServletRequest req, HttpServletResponse res)
    throws ServletException, IOException
    {
      int theCount = 0;
      String source = "SRV";
      String trans = "N/A";
      String reason = "";
      String[] s;
      CurrentOperations userTransaction = null;

      // Only the first value of each parameter is used; without trans the value stays N/A and no
      // transaction is begun.
      if ((s = req.getParameterValues("trans")) != null) trans = s[0];
      if (trans.equals("CMT") || trans.equals("RLB"))
      {
        try
        {
          // If getting or beginning the transaction fails, userTransaction is null and the commit
          // or rollback step below is skipped.
          userTransaction = EJClient.getCurrent();
          userTransaction.begin();
        }
        catch (Exception e)
        { reason = "Can't get transaction."; userTransaction = null; }
      }
      else
        reason = "No transaction attempted.";

      if ((s = req.getParameterValues("source")) != null) source = s[0];

      // get the counter

      if (source.equals("EJB"))
      {
        theCount = 0;
        // If getInc leaves inc null, the increment call throws, the catch keeps inc null and the
        // text reports that the EJB could not be read.
        if (inc == null) getInc();

        try { theCount = inc.increment(); } catch (Exception e) { inc = null; }

        String count = (inc == null) ? "Hit count: Cannot read EJB" :
                                       "Hit count: " + theCount + " (from EJB)";
        req.setAttribute("hwcount", count);
      }
      else if (source.equals("SS1"))
      {
        // Passing false creates no session, so this source only counts for a client whose session
        // already holds hwcount.
        HttpSession session = req.getSession(false);
        String count; 
        if (session == null) 
          count = "Hit count: Session does not exist yet!"; 
        else 
        {
          Integer value = (Integer) session.getValue("hwcount"); 
          if (value == null) 
            count = "Hit count: Session exists, but count not found"; 
          else 
          { 
            value = new Integer(value.intValue() + 1); 
            session.putValue("hwcount", value); 
            count = "Hit count: " + value + " (from existing session)"; 
          } 
        } 
        req.setAttribute("hwcount", count);
      }
      else if (source.equals("SS2"))
      {
        // A first visit creates the session and starts the count at 1; later visits add one, so a
        // stored 4 becomes 5.
        HttpSession session = req.getSession(true);
        String count; 
        if (session == null) 
          count = "Hit count: Cannot create session as expected!"; 
        else 
        {
          Integer value = (Integer) session.getValue("hwcount"); 
          if (value == null) 
          { 
            value = new Integer(1); 
            count = "Hit count: 1 (from new session)"; 
          } 
          else
          {   
            value = new Integer(value.intValue() + 1); 
            count = "Hit count: " + value + " (from existing session)"; 
          } 
          session.putValue("hwcount", value); 
        } 
        req.setAttribute("hwcount", count);
      }
      else
      {
        // Default branch, used for SRV and for any unrecognised source value.
        synchronized (this) { theCount = ++count; }
        req.setAttribute("hwcount", "Hit count: " + theCount + " (from servlet instance variable)");
      }

      if (userTransaction != null)
      {
        try
        {
          if (trans.equals("CMT"))
          {
            // CMT commits and RLB rolls back the transaction begun above; a failure in either only
            // changes the result message.
            userTransaction.commit(false);
            reason = "Commit completed.";
          }
          else
          {
            userTransaction.rollback(); 
            reason = "Rollback completed.";
          }
        }
        catch (Exception ex) { reason = "Cannot complete requested transaction!"; }
        userTransaction = null;
      }

      req.setAttribute("hwsource", source);
      req.setAttribute("hwtrans", trans);
      req.setAttribute("hwresult", reason);
      // The view receives hwcount, hwsource, hwtrans and hwresult as the request attributes set
      // above.
      getServletContext().getRequestDispatcher("/HitCount.jsp").forward(req, res);
    }
}
