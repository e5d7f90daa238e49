/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.valvirex.bis_transport.util;

public class LocationGetter {
}
