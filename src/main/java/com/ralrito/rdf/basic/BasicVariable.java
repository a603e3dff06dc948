/*
 * Query variable named by a non-null label and printed with a leading question mark, so label x
 * prints ?x.
 */
package com.ralrito.rdf.basic;

import com.ralrito.rdf.Variable;

public class BasicVariable implements Variable {

	private String label;

	public BasicVariable(String label) {
		if (label == null) {
			throw new IllegalArgumentException("Label may not be null.");
		}
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	@Override
	public String toString() {
		return "?" + label;
	}

	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		else if (obj instanceof Variable) {
			// Equal to any Variable with the same label, which matches the label-based hash below.
			return getLabel().equals(((Variable)obj).getLabel());
		}
		else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		return label.hashCode();
	}
}
