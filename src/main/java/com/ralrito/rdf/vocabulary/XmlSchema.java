/*
 * Builds full XML Schema datatype identifiers by appending each local name to one namespace prefix
 * and exposes them as string constants.
 */
package com.ralrito.rdf.vocabulary;

public class XmlSchema {

	public static final String NAMESPACE = "http://www.w3.org/2001/XMLSchema#";

	/**
	 * Plain concatenation with no separator, so the prefix must end in '#'; uri("date") yields the
	 * namespace followed directly by "date".
	 */
	private static String uri(String local) {
		return NAMESPACE + local;
	}

	/**
	 * NAMESPACE is a compile-time constant, so it is already set when these initializers call uri.
	 */
	public static final String STRING = uri("string");
	public static final String BOOLEAN = uri("boolean");
	public static final String DECIMAL = uri("decimal");
	public static final String FLOAT = uri("float");
	public static final String DOUBLE = uri("double");
	public static final String DURATION = uri("duration");
	public static final String DATE_TIME = uri("dateTime");
	public static final String TIME = uri("time");
	public static final String DATE = uri("date");
	public static final String G_YEAR_MONTH = uri("gYearMonth");
	public static final String G_YEAR = uri("gYear");
	public static final String G_MONTH_DAY = uri("gMonthDay");
	public static final String G_DAY = uri("gDay");
	public static final String G_MONTH = uri("gMonth");
	public static final String HEX_BINARY = uri("hexBinary");
	public static final String BASE64_BINARY = uri("base64Binary");
	public static final String ANY_URI = uri("anyURI");
	/**
	 * Local names are appended verbatim, so their casing, as in "QName" and "NOTATION", carries
	 * into the identifier.
	 */
	public static final String QNAME = uri("QName");
	public static final String NOTATION = uri("NOTATION");
}
