package com.ralrito.rdf.basic;

import com.ralrito.rdf.Binding;
import com.ralrito.rdf.BindingSet;
import com.ralrito.rdf.Value;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class BasicBindingSet implements Iterable<Binding>, BindingSet {

	private Set<Binding> bindings;

	/**
	 * A null set is rejected here; an empty set is accepted and yields no variables and null from
	 * every lookup.
	 */
	public BasicBindingSet(Set<Binding> bindings) {
		if (bindings == null) {
			throw new IllegalArgumentException("Bindings must not be null.");
		}
		// Copies into a LinkedHashSet so later changes to the caller's set do not reach this
		// object and iteration follows the caller's order.
		this.bindings = new LinkedHashSet<Binding>();
		this.bindings.addAll(bindings);
	}
	
	/**
	 * Builds a fresh set on each call; a variable bound twice appears once, in the position of its
	 * first binding.
	 */
	public Set<String> getVariables() {
		Set<String> result = new LinkedHashSet<String>();
		for (Binding b : bindings) {
			result.add(b.getVariable());
		}
		return result;
	}

	/**
	 * Linear scan that returns the first matching binding's value in insertion order, or null when
	 * the variable is unbound; a null argument throws NullPointerException from equals.
	 */
	public Value getValue(String variable) {
		for (Binding b : bindings) {
			if (variable.equals(b.getVariable())) {
				return b.getValue();
			}
		}
		return null;
	}

	/**
	 * Returns the internal set's iterator, so removing through it removes bindings from this
	 * object.
	 */
	public Iterator<Binding> iterator() {
		return bindings.iterator();
	}

}
