/*
 * Endpoint addresses are built from ServerApi once at class load, so reassigning it later leaves
 * them unchanged.
 */
package com.valvirex.bis_transport.webservice;

public class ServiceApi
{
	public static String ServerApi = "http://www.test.com/";

	public static String EducationApi = ServerApi+"api/education.json";
	public static String LoginApi = ServerApi+"api/user/login.json";
}
