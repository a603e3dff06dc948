/*
 * One query result entry pairing a variable name with its bound value.
 */
package com.ralrito.rdf;

public interface Binding {
	public String getVariable();
	public Value getValue();
}
