/*
 * Static helpers that turn strings and Jena URI nodes into java.net.URI values, and build
 * insertion-ordered sets.
 */
package com.ralrito.rdf.mapping.mappers;

import com.hp.hpl.jena.graph.Node_URI;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.LinkedHashSet;
import java.util.Set;

public class Utils {
	
	public static URI javaUri(final String uri) {
		try {
			return new URI(uri);
		} catch (URISyntaxException e) {
			// A malformed URI becomes an unchecked exception, so callers need no try block.
			throw new RuntimeException("Check URI syntax.", e);
		}
	}
	
	public static URI javaUri(final Node_URI uri) {
		return javaUri(uri.getURI());
	}
	
	public static <T> Set<T> set(final T ... members) {
		Set<T> result = new LinkedHashSet<T>();
		for (T member : members) {
			result.add(member);
		}
		return result;
	}
}
