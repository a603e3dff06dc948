/*
 * Blank node identified by a non-null id and printed as _: followed by the id, so id b1 prints
 * _:b1.
 */
package com.ralrito.rdf.basic;

import com.ralrito.rdf.BlankNode;

public class BasicBlankNode implements BlankNode {

	private String id;

	public BasicBlankNode(String id) {
		if (id == null) {
			throw new IllegalArgumentException("Id may not be null.");
		}
		this.id = id;
	}

	public String getId() {
		return id;
	}

	@Override
	public String toString() {
		return "_:" + id;
	}

	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		else if (obj instanceof BlankNode) {
			// Equality compares ids only, so it holds against any BlankNode implementation with
			// the same id.
			return getId().equals(((BlankNode)obj).getId());
		}
		else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}
}
