package com.ralrito.rdf.mapping.mappers;

public interface VariableNamer {

	/**
	 * Both methods return the name of a SPARQL variable: one for a class, one for an attribute of
	 * it.
	 */
	public String getClassVariableName(final String className);
	 public String getAttributeVariable(final String variable, final String attribute);
}
