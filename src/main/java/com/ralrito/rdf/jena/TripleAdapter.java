/*
 * Presents a Jena triple as a TriplePattern. Each time a position is read, it is wrapped in a
 * fresh adapter through JenaRdfFactory.asPatternElement.
 */
package com.ralrito.rdf.jena;

import com.hp.hpl.jena.graph.Triple;
import com.ralrito.rdf.PatternElement;
import com.ralrito.rdf.TriplePattern;

public class TripleAdapter implements TriplePattern {

	private Triple triple;

	public TripleAdapter(Triple triple) {
		if (triple == null) {
			throw new IllegalArgumentException("Triple may not be null.");
		}

		this.triple = triple;
	}

	public PatternElement getObject() {
		return JenaRdfFactory.asPatternElement(this.triple.getObject());
	}

	public PatternElement getPredicate() {
		return JenaRdfFactory.asPatternElement(this.triple.getPredicate());
	}

	public PatternElement getSubject() {
		return JenaRdfFactory.asPatternElement(this.triple.getSubject());
	}

	public Triple getJenaTriple() {
		return this.triple;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}

		if (!(obj instanceof TriplePattern)) {
			return false;
		}

		// Equality compares the three positions through their adapters' equals, so any
		// TriplePattern implementation whose elements are equal matches. The hash still comes from
		// the Jena triple.
		TriplePattern other = (TriplePattern) obj;

		if ((getSubject().equals(other.getSubject())) &&
				(getPredicate().equals(other.getPredicate())) &&
				(getObject().equals(other.getObject()))) {
			return true;
		}
		else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		return this.triple.hashCode();
	}

}
