package com.ralrito.rdf;

/**
 * A resource named by a URI, which can be split into namespace and local name.
 */
public interface Uri extends Resource {
	public String getNamespace();
	public String getLocalName();
}
