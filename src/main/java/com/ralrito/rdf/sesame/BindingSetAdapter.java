/*
 * Presents a Sesame query result row as the library's BindingSet. Values are converted through
 * SesameRdfFactory.asValue each time they are read. Iteration wraps each Sesame binding only when
 * it is reached.
 */
package com.ralrito.rdf.sesame;

import com.ralrito.rdf.BindingSet;
import com.ralrito.rdf.Value;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import org.openrdf.query.Binding;

public class BindingSetAdapter implements BindingSet {

	private org.openrdf.query.BindingSet bindingSet;
	
	public BindingSetAdapter(final org.openrdf.query.BindingSet bindingSet) {
		if (bindingSet == null)
			throw new IllegalArgumentException("Binding set may not be null.");
		this.bindingSet = bindingSet;
	}
	
	public Value getValue(String variable) {
		// An unbound variable, for which Sesame returns null, comes back as null.
		return SesameRdfFactory.asValue(bindingSet.getValue(variable));
	}

	@Override
	public Set<String> getVariables() {
		// A linked set keeps the order in which the row yields its bindings.
		Set<String> result = new LinkedHashSet<String>();
		for (Binding b : bindingSet)
			result.add(b.getName());
		return result;
	}
	
	@Override
	public Iterator<com.ralrito.rdf.Binding> iterator() {
		final Iterator<org.openrdf.query.Binding> iter = bindingSet.iterator();
		return new Iterator<com.ralrito.rdf.Binding>() {

			@Override
			public boolean hasNext() {
				return iter.hasNext();
			}

			@Override
			public com.ralrito.rdf.Binding next() {
				final Binding next = iter.next();
				// Each call to next() makes a fresh wrapper, and its value is converted again on
				// every getValue call.
				return new com.ralrito.rdf.Binding() {

					@Override
					public Value getValue() {
						return SesameRdfFactory.asValue(next.getValue());
					}

					@Override
					public String getVariable() {
						return next.getName();
					}
					
					@Override
					public String toString() {
						return next.toString();
					}
				};
			}

			@Override
			public void remove() {
				iter.remove();
			}};
	}
	
	@Override
	public String toString() {
		return bindingSet.toString();
	}
}
