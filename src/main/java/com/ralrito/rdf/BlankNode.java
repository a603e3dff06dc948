/*
 * A resource without a URI, distinguished only by the identifier getId returns.
 */
package com.ralrito.rdf;

public interface BlankNode extends Resource {
	public String getId();
}
