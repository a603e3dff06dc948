/*
 * Checked exception that wraps a failure while running a translated query or converting its
 * results.
 */
package com.ralrito.cagrid.cql2sparql;

public class QueryProcessingException extends Exception {

	public QueryProcessingException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
