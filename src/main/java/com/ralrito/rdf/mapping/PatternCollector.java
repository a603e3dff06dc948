package com.ralrito.rdf.mapping;

import com.hp.hpl.jena.graph.Triple;
import com.hp.hpl.jena.sparql.syntax.Element;

/**
 * Interface for objects that collect elements from the where clause of a SPARQL query.
 */
public interface PatternCollector {

   /**
    * Adds all patterns from the triple.
    * @param triple the Jena triple
    */
   public void addTriplePattern(Triple triple);
   
   
   /**
    * Adds an element.
    * @param element the Jena element
    */
   public void addElement(Element element);
   
}
