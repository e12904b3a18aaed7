package org.omg.SecurityLevel2;

/**
 * Stand-in for the CORBA security service's exception for a refused login.
 */
public class LoginFailed extends Exception {
}
