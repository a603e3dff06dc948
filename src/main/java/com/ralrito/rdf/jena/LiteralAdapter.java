/*
 * Wraps one Jena literal node so that it can serve as either a plain or a typed literal. The
 * language tag, lexical text and datatype are all read directly from that node. Equality and hash
 * both come from the wrapped node.
 */
package com.ralrito.rdf.jena;

import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.graph.Node_Literal;
import com.hp.hpl.jena.graph.Node_URI;
import com.ralrito.rdf.Literal;
import com.ralrito.rdf.PlainLiteral;
import com.ralrito.rdf.TypedLiteral;
import com.ralrito.rdf.Uri;

public class LiteralAdapter implements PlainLiteral, TypedLiteral {

	private Node_Literal literal;

	public LiteralAdapter(Node_Literal literal) {
		if (literal == null) {
			throw new IllegalArgumentException("Literal may not be null.");
		}

		this.literal = literal;
	}

	public String getLanguageTag() {
		return this.literal.getLiteralLanguage();
	}

	public boolean hasLanguageTag() {
		// A null language and an empty one both count as having no tag.
		if ((this.literal.getLiteralLanguage() != null) && (!"".equals(this.literal.getLiteralLanguage()))) {
			return true;
		}
		else {
			return false;
		}
	}

	public String getString() {
		return this.literal.getLiteralLexicalForm();
	}

	public Uri getDatatype() {
		// Builds a new UriAdapter on every call, so callers should compare results with equals. A plain
		// literal has no datatype, so it gives null.
		if (this.literal.getLiteralDatatypeURI() == null) {
			return null;
		}
		return new UriAdapter((Node_URI) Node.createURI(this.literal.getLiteralDatatypeURI()));
	}

	public Node_Literal getJenaLiteral() {
		return this.literal;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}

		if (!(obj instanceof Literal)) {
			return false;
		}

		// A Literal from another implementation is equal only when it is this same object, because
		// Object.equals is identity.
		if (obj instanceof LiteralAdapter) {
			LiteralAdapter other = (LiteralAdapter) obj;

			return (getJenaLiteral().equals(other.getJenaLiteral()));
		}
		else {
			return super.equals(obj);
		}
	}

	@Override
	public int hashCode() {
		return this.literal.hashCode();
	}
}
