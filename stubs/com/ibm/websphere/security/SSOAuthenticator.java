package com.ibm.websphere.security;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the original server's single sign-on service: it sets and
 * expires the single sign-on cookie, LtpaToken, and reads the WASReqURL
 * cookie, the URL that a user asked for before logging in.
 */
public class SSOAuthenticator {
  private static final String TOKEN_COOKIE_NAME = "LtpaToken";
  private static final String REFERER_COOKIE_NAME = "WASReqURL";

  // The token names the user; the user was authenticated before this call
  public void login(String userId, String password, HttpServletRequest req, HttpServletResponse resp) {
    resp.addCookie(tokenCookie(Base64.getUrlEncoder().withoutPadding().encodeToString(userId.getBytes(StandardCharsets.UTF_8)), -1));
  }

  public void logout(HttpServletRequest req, HttpServletResponse resp) {
    resp.addCookie(tokenCookie("", 0));
  }

  public String getRefererURL(HttpServletRequest req, HttpServletResponse resp) {
    Cookie[] cookies = req.getCookies();
    if (cookies != null) {
      for (int i = 0; i < cookies.length; i++) {
        if (cookies[i].getName().equals(REFERER_COOKIE_NAME))
          return cookies[i].getValue();
      }
    }
    return null;
  }

  private static Cookie tokenCookie(String value, int maxAge) {
    Cookie cookie = new Cookie(TOKEN_COOKIE_NAME, value);
    cookie.setPath("/");
    cookie.setMaxAge(maxAge);
    return cookie;
  }
}
