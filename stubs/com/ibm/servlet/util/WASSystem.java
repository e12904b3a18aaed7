package com.ibm.servlet.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for the original server's product information: the product.*
 * keys of the engine configuration, com/ibm/servlet/engine/engine.properties.
 */
public class WASSystem {

  private static String product(String key) throws IOException {
    Properties config = new Properties();
    InputStream in = WASSystem.class.getResourceAsStream("/com/ibm/servlet/engine/engine.properties");
    config.load(in);
    in.close();
    return config.getProperty("product." + key);
  }

  public static String getProductName() throws IOException { return product("name"); }
  public static String getProductEdition() throws IOException { return product("edition"); }
  public static String getProductVersion() throws IOException { return product("version"); }
  public static String getProductMajorVersion() throws IOException { return product("majorVersion"); }
  public static String getProductMinorVersion() throws IOException { return product("minorVersion"); }
  public static String getProductServiceLevel() throws IOException { return product("serviceLevel"); }
  public static String getProductBuild() throws IOException { return product("build"); }
  public static String getProductBuildDate() throws IOException { return product("buildDate"); }
}
