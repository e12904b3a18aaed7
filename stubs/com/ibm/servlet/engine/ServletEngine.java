package com.ibm.servlet.engine;

import com.ibm.servlet.engine.config.ServletEngineInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for the original server's servlet engine: its configuration is
 * read from engine.properties beside this class, anew for each getInfo().
 */
public class ServletEngine {

  public static ServletEngine getEngine() {
    return new ServletEngine();
  }

  public ServletEngineInfo getInfo() throws IOException {
    Properties config = new Properties();
    InputStream in = ServletEngine.class.getResourceAsStream("engine.properties");
    config.load(in);
    in.close();
    return new ServletEngineInfo(config);
  }
}
