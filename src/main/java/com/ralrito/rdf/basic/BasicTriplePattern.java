/*
 * Holds a subject, predicate and object pattern element, checked on construction and then never
 * changed. equals and hashCode combine the three elements in order and rely on each element's own
 * equals and hashCode, so two patterns match exactly when their elements match position by
 * position. toString renders the three elements through their own toString methods.
 */
package com.ralrito.rdf.basic;

import com.ralrito.rdf.BlankNode;
import com.ralrito.rdf.Literal;
import com.ralrito.rdf.PatternElement;
import com.ralrito.rdf.TriplePattern;

public class BasicTriplePattern implements TriplePattern {

	private PatternElement subject;
	private PatternElement predicate;
	private PatternElement object; 
	
	public BasicTriplePattern(PatternElement subject,
			                  PatternElement predicate,
			                  PatternElement object) {
		
		// Checks run in order subject, predicate, object, so with several null arguments the
		// message names the first one.
		if (subject == null) {
			throw new IllegalArgumentException("Subject may not be null.");
		}
		else if (predicate == null) {
			throw new IllegalArgumentException("Predicate may not be null.");
		}
		else if (object == null) {
			throw new IllegalArgumentException("Object may not be null.");
		}
		else if (predicate instanceof BlankNode || predicate instanceof Literal) {
			throw new IllegalArgumentException("Predicate must be either a URI or a Variable.");
		}
		else {
			this.subject = subject;
			this.predicate = predicate;
			this.object = object;
		}
	}

	public PatternElement getObject() {
		return object;
	}

	public PatternElement getPredicate() {
		return predicate;
	}

	public PatternElement getSubject() {
		return subject;
	}
	
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		else if (!(obj instanceof TriplePattern)) {
			return false;
		}
		else {
			TriplePattern other = (TriplePattern)obj;
			
			// Comparison goes through the TriplePattern interface, so a pattern from another
			// implementation with equal elements counts as equal; the elements are non-null, so
			// none of these calls can throw on a null element.
			if (getSubject().equals(other.getSubject()) &&
				getPredicate().equals(other.getPredicate()) &&
				getObject().equals(other.getObject())) {
				
				return true;
			}
			else {
				return false;
			}
		}
	}
	
	public int hashCode() {
		int result = 17;
		// Example: element hashes 1, 2 and 3 give ((17*37+1)*37+2)*37+3 = 863,270; order matters,
		// so swapping subject and object usually changes the hash.
		result = 37*result + getSubject().hashCode();
		result = 37*result + getPredicate().hashCode();
		result = 37*result + getObject().hashCode();
		return result;
	}
	
	public String toString() {
		// Renders as (subject, predicate, object) using each element's toString.
		StringBuilder result = new StringBuilder("(");
		result.append(getSubject()).append(", ");
		result.append(getPredicate()).append(", ");
		result.append(getObject()).append(")");
		return result.toString();
	}
}
