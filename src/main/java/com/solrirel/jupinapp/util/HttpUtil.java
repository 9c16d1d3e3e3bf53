/*
 * Static helpers for building request URLs against a server root that tests can repoint.
 */
package com.solrirel.jupinapp.util;

/**
 * The server's address and query building.
 */
public class HttpUtil {
	/**
	 * Root of the server's API, ending with "/".
	 */
	public static String BASE_URL = "http://m.storefront.example/";

	/**
	 * Joins "a=1" and "b=2" into "?a=1&b=2".
	 */
	public static String SplitParams(String[] params) {
		StringBuilder query = new StringBuilder();
		for (String param : params) {
			// The first parameter gets "?" and each later one "&", so an empty array gives "" and
			// a URL plus this result needs no special case.
			query.append(query.length() == 0 ? "?" : "&").append(param);
		}
		return query.toString();
	}
}
