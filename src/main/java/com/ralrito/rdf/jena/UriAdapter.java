package com.ralrito.rdf.jena;

import com.hp.hpl.jena.graph.Node_URI;
import com.ralrito.rdf.Uri;

/**
 * Wraps a Jena URI node. The constructor rejects null, so every method can use the wrapped node
 * without a null check.
 */
public class UriAdapter implements Uri {

	private Node_URI uri;

	public UriAdapter(Node_URI uri) {
		if (uri == null) {
			throw new IllegalArgumentException("URI may not be null.");
		}

		this.uri = uri;
	}

	public String getNamespace() {
		return this.uri.getNameSpace();
	}

	public String getLocalName() {
		return this.uri.getLocalName();
	}

	public Node_URI getJenaUri() {
		return this.uri;
	}

	@Override
	public String toString() {
		return this.uri.getURI();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}

		if (!(obj instanceof Uri)) {
			return false;
		}

		if (obj instanceof UriAdapter) {
			UriAdapter other = (UriAdapter) obj;

			return (getJenaUri().equals(other.getJenaUri()));
		}
		else {
			return super.equals(obj);
		}
	}

	@Override
	public int hashCode() {
		return this.uri.hashCode();
	}
}
