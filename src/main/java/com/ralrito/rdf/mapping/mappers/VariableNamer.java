package com.ralrito.rdf.mapping.mappers;

public interface VariableNamer {

	/**
	 * Both methods return void, so no name comes back to the caller.
	 */
	public void getClassVariableName(final String className);
	 public void getAttributeVariable(final String variable, final String attribute);
}
