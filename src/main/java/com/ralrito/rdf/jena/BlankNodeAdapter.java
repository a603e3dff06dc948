/*
 * Wraps a Jena blank node as this API's BlankNode and gives its label as the id. Equality and hash
 * both come from the wrapped node, so two adapters over equal Jena nodes are equal and hash alike.
 */
package com.ralrito.rdf.jena;

import com.hp.hpl.jena.graph.Node_Blank;
import com.ralrito.rdf.BlankNode;

public class BlankNodeAdapter implements BlankNode {

	private Node_Blank blankNode;

	public BlankNodeAdapter(Node_Blank blankNode) {
		if (blankNode == null) {
			throw new IllegalArgumentException("Blank node may not be null.");
		}

		this.blankNode = blankNode;
	}

	public String getId() {
		return this.blankNode.getBlankNodeLabel();
	}

	public Node_Blank getJenaBlankNode() {
		return this.blankNode;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}

		if (!(obj instanceof BlankNode)) {
			return false;
		}

		// Any other BlankNode implementation falls through to Object.equals, which is identity, so
		// after the same-object check above it never compares equal.
		if (obj instanceof BlankNodeAdapter) {
			BlankNodeAdapter other = (BlankNodeAdapter) obj;

			return (getJenaBlankNode().equals(other.getJenaBlankNode()));
		}
		else {
			return super.equals(obj);
		}
	}

	@Override
	public int hashCode() {
		return this.blankNode.hashCode();
	}
}
