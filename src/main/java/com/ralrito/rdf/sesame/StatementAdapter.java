/*
 * Wraps a Sesame statement as the library's Statement, converting the subject, predicate and
 * object into library adapters each time they are read.
 */
package com.ralrito.rdf.sesame;

import com.ralrito.rdf.Resource;
import com.ralrito.rdf.Statement;
import com.ralrito.rdf.Uri;
import com.ralrito.rdf.Value;

public class StatementAdapter implements Statement {

	private org.openrdf.model.Statement stmt;
	
	public StatementAdapter(final org.openrdf.model.Statement statement) {
		if (statement == null)
			throw new IllegalArgumentException("Statement may not be null.");
		stmt = statement;
	}
	
	@Override
	public Value getObject() {
		return SesameRdfFactory.asValue(stmt.getObject());
	}

	@Override
	public Uri getPredicate() {
		// Sesame types the predicate as a URI, so it is wrapped directly rather than dispatched
		// through asValue.
		return new URIAdapter(stmt.getPredicate());
	}

	@Override
	public Resource getSubject() {
		return SesameRdfFactory.asResource(stmt.getSubject());
	}

	public org.openrdf.model.Statement getSesameStatement() {
		return stmt;
	}
	
	@Override
	public boolean equals(final Object obj) {
		if (obj == this) return true;
		else if (obj instanceof Statement) {
			Statement other = (Statement)obj;
			// Any Statement may match. Its parts are compared through the equals of the freshly
			// made adapters, while the hash comes from the wrapped Sesame statement.
			return (
					getObject().equals(other.getObject()) &&
					getSubject().equals(other.getSubject()) &&
					getPredicate().equals(other.getPredicate()));
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		return stmt.hashCode();
	}
	
	@Override
	public String toString() {
		return stmt.toString();
	}
}
