package com.ralrito.rdf.mapping.mappers;

import com.ralrito.rdf.mapping.PatternCollector;

/**
 * Interface for maps a class to RDF.
 */
public interface ClassMapper {

  /**
   * Adds all of the class triple patterns to the given collector.
   * 
   * @param collector
   *          The pattern collector.
   */
  public void addPattern(PatternCollector collector);

}
