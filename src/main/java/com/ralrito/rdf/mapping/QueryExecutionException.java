package com.ralrito.rdf.mapping;

/**
 * Indicates an exception upon executing a query.
 */
public class QueryExecutionException extends Exception {

   /**
    * Keeps the cause so callers can inspect the underlying failure.
    */
   public QueryExecutionException(String msg, Throwable cause) {
      super(msg, cause);
   }
}
