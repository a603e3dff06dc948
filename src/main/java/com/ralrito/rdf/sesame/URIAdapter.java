/*
 * Wraps a Sesame URI as the library's Uri, passing namespace, local name and string form straight
 * through to it.
 */
package com.ralrito.rdf.sesame;

import com.ralrito.rdf.Uri;

import org.openrdf.model.URI;

public class URIAdapter implements Uri {

	private URI uri;
	
	public URIAdapter(final URI uri) {
		if (uri == null)
			throw new IllegalArgumentException("URI may not be null.");
		this.uri = uri;
	}
	
	@Override
	public String getNamespace() {
		return uri.getNamespace();
	}

	@Override
	public String getLocalName() {
		return uri.getLocalName();
	}
	
	public URI getSesameURI() {
		return uri;
	}
	
	@Override
	public String toString() {
		return uri.stringValue();
	}
	
	@Override
	public boolean equals(final Object obj) {
		if (obj == this) return true;
		// Two adapters are equal when their Sesame URIs are; any other object falls back to
		// Object.equals, which is identity.
		if (obj instanceof URIAdapter) {
			URIAdapter other = (URIAdapter)obj;
			return getSesameURI().equals(other.getSesameURI());
		} else {
			return super.equals(obj);
		}
	}
	
	@Override
	public int hashCode() {
		return uri.hashCode();
	}
}
