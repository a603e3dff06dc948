/*
 * Immutable RDF triple whose constructor rejects any null part, so equals and hashCode can call
 * the parts without null checks.
 */
package com.ralrito.rdf.basic;

import com.ralrito.rdf.Resource;
import com.ralrito.rdf.Statement;
import com.ralrito.rdf.Uri;
import com.ralrito.rdf.Value;

public class BasicStatement implements Statement {

	private Resource subject;
	private Uri predicate;
	private Value object;

	public BasicStatement(Resource subject, Uri predicate, Value object) {
		if (subject == null) {
			throw new IllegalArgumentException("Subject may not be null.");
		}
		else if (predicate == null) {
			throw new IllegalArgumentException("Predicate may not be null.");
		}
		else if (object == null) {
			throw new IllegalArgumentException("Object may not be null.");
		}
		this.subject = subject;
		this.predicate = predicate;
		this.object = object;
	}

	public Resource getSubject() {
		return subject;
	}

	public Uri getPredicate() {
		return predicate;
	}

	public Value getObject() {
		return object;
	}

	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		else if (obj instanceof Statement) {
			Statement other = (Statement)obj;
			// Any Statement implementation with equal subject, predicate and object counts as
			// equal, not only another BasicStatement.
			return getSubject().equals(other.getSubject()) &&
				getPredicate().equals(other.getPredicate()) &&
				getObject().equals(other.getObject());
		}
		else {
			return false;
		}
	}

	public int hashCode() {
		// The hash works out to 861101 (17 times 37 cubed) plus 1369 times the subject hash, 37
		// times the predicate hash and the object hash, wrapping on int overflow.
		int result = 17;
		result = 37*result + getSubject().hashCode();
		result = 37*result + getPredicate().hashCode();
		result = 37*result + getObject().hashCode();
		return result;
	}

}
