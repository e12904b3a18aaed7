package com.ibm.servlet.tivoli;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the original server's status servlet, the default target of
 * TivRdyDoHTTP: it reports the running container's status in plain text.
 */
public class TivRdyStatusServlet extends HttpServlet {

  protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    ServletContext context = getServletContext();
    response.setContentType("text/plain");
    PrintWriter writer = response.getWriter();
    writer.println("Server: " + context.getServerInfo());
    writer.println("Servlet API: " + context.getMajorVersion() + "." + context.getMinorVersion());
    writer.println("Context path: " + context.getContextPath());
    for (String name : context.getServletRegistrations().keySet()) {
      writer.println("Servlet: " + name + " " + context.getServletRegistration(name).getMappings());
    }
  }
}
