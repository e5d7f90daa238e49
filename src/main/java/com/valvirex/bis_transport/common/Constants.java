/*
 * Defines six public string constants, each holding its own name as its value, so other code
 * shares one spelling of these keys.
 */
package com.valvirex.bis_transport.common;

public class Constants {
    public static final String LINE_ID = "LINE_ID";
    public static final String SOURCE_PAGE = "SOURCE_PAGE";
    public static final String STATION_LIST = "STATION_LIST";
    public static final String NEAR_LIST = "NEAR_LIST";
    public static final String FAVORITE_LIST = "FAVORITE_LIST";
    public static final String SEARCH_LIST = "SEARCH_LIST";


}
