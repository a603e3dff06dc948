/*
 * Holds the RDF namespace and the rdf:type URI, built by appending type to that namespace.
 */
package com.ralrito.rdf.vocabulary;

public class Rdf {

	public static final String NAMESPACE = "http://www.w3.org/1999/02/22-rdf-syntax-ns#";

	private static String uri(String local) {
		return NAMESPACE + local;
	}

	public static final String TYPE = uri("type");
}
