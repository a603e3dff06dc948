package com.ralrito.rdf.mapping;

/**
 * Indicates an exception upon mapping between objects and RDF.
 */
public class MappingException extends Exception {

   public MappingException(String msg, Throwable cause) {
      super(msg, cause);
   }
}
