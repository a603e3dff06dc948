/*
 * One row of query results, giving variable names, per-variable lookup and iteration over
 * bindings.
 */
package com.ralrito.rdf;

import java.util.Iterator;
import java.util.Set;

public interface BindingSet extends Iterable<Binding>  {
	public Set<String> getVariables();
	public Value getValue(String variable);
	public Iterator<Binding> iterator();
}
