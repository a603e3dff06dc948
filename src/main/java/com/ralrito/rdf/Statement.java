package com.ralrito.rdf;

/**
 * A triple with a resource subject, a URI predicate and any value as object.
 */
public interface Statement {
	public Resource getSubject();
	public Uri getPredicate();
	public Value getObject();
}
