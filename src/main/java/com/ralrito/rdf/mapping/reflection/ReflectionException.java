package com.ralrito.rdf.mapping.reflection;

/**
 * Indicates a failure to create, read or write an object through reflection.
 */
public class ReflectionException extends Exception {

	public ReflectionException(String msg) {
		super(msg);
	}

	public ReflectionException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
