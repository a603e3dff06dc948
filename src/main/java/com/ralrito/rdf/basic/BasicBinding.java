/*
 * Holds one variable name and its value, both fixed at construction and checked for null, so the
 * getters never return null. The class does not override equals, so two bindings count as equal
 * only when they are the same object, which is what BasicBindingSet relies on when it removes
 * duplicates.
 */
package com.ralrito.rdf.basic;

import com.ralrito.rdf.Binding;
import com.ralrito.rdf.Value;

public class BasicBinding implements Binding {
	
	private String variable;
	private Value value;
	
	public BasicBinding(String variable, Value value) {
		if (variable == null) {
			throw new IllegalArgumentException("Variable name may not be null.");
		}
		if (value == null) {
			throw new IllegalArgumentException("Value may not be null.");
		}
		
		this.variable = variable;
		this.value = value;
	}

	public Value getValue() {
		return value;
	}

	public String getVariable() {
		return variable;
	}	
}
