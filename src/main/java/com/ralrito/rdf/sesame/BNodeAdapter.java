/*
 * Wraps a Sesame blank node as the library's BlankNode and delegates id, text, equality and hash
 * to the wrapped node.
 */
package com.ralrito.rdf.sesame;

import com.ralrito.rdf.BlankNode;

import org.openrdf.model.BNode;

public class BNodeAdapter implements BlankNode {

	private BNode bnode;
	
	public BNodeAdapter(final BNode bnode) {
		if (bnode == null)
			throw new IllegalArgumentException("BNode may not be null.");
		this.bnode = bnode;
	}
	
	@Override
	public String getId() {
		return bnode.getID();
	}
	
	@Override
	public String toString() {
		return bnode.toString();
	}
	
	@Override
	public boolean equals(final Object obj) {
		if (obj == this) return true;
		if (obj instanceof BNodeAdapter) {
			BNodeAdapter other = (BNodeAdapter)obj;
			return getSesameBNode().equals(other.getSesameBNode());
		} else {
			// Any object that is not a BNodeAdapter is compared by identity, which the check above
			// has already ruled out, so the result is false.
			return super.equals(obj);
		}
	}
	
	@Override
	public int hashCode() {
		return bnode.hashCode();
	}
	
	public BNode getSesameBNode() {
		return bnode;
	}
}
