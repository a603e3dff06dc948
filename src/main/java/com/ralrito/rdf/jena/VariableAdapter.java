/*
 * Wraps a Jena variable node as this API's Variable, using the variable's name as its label.
 * Equality and hash both come from that node, and a Variable from another implementation is equal
 * only when it is this same object.
 */
package com.ralrito.rdf.jena;

import com.hp.hpl.jena.graph.Node_Variable;
import com.ralrito.rdf.Variable;

public class VariableAdapter implements Variable {

	private Node_Variable variable;

	public VariableAdapter(Node_Variable variable) {
		if (variable == null) {
			throw new IllegalArgumentException("Variable may not be null.");
		}

		this.variable = variable;
	}

	public String getLabel() {
		return this.variable.getName();
	}

	public Node_Variable getJenaVariable() {
		return this.variable;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}

		if (!(obj instanceof Variable)) {
			return false;
		}

		if (obj instanceof VariableAdapter) {
			VariableAdapter other = (VariableAdapter) obj;

			return (getJenaVariable().equals(other.getJenaVariable()));
		}
		else {
			return super.equals(obj);
		}
	}

	@Override
	public int hashCode() {
		return this.variable.hashCode();
	}
}
