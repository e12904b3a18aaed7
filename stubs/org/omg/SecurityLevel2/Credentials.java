package org.omg.SecurityLevel2;

/**
 * Stand-in for the CORBA security service's credentials of a principal;
 * nothing here calls a member of one.
 */
public interface Credentials {
}
