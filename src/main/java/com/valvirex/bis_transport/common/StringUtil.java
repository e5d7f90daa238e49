/*
 * Declares a utility class whose only member is an empty public constructor.
 */
package com.valvirex.bis_transport.common;

public class StringUtil {

  public StringUtil() {
  
  }

}
