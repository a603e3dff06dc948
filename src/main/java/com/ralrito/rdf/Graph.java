/*
 * A set of statements that can also add a statement built from subject, predicate and object.
 */
package com.ralrito.rdf;

import java.util.Set;

public interface Graph extends Set<Statement> {
	
	public void add(Resource subject, Uri predicate, Value object);
	public RdfFactory getValueFactory();
}
