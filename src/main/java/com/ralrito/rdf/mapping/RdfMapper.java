package com.ralrito.rdf.mapping;

import com.ralrito.rdf.Statement;

import java.util.Set;

/**
 * Maps instances of Java POJOs to RDF.
 */
public interface RdfMapper {

   /**
    * Maps an object to a set of RDF statements.
    * @param obj an object
    * @return a set of RDF statements
    * @throws MappingException in case of a mapping error
    */
   public Set<Statement> toRdf(Object obj) throws MappingException;
   
}
