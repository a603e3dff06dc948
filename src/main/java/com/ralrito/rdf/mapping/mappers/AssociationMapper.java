/*
 * Adds the query pattern that links a source class to a target class.
 */
package com.ralrito.rdf.mapping.mappers;

import com.ralrito.rdf.mapping.PatternCollector;

public interface AssociationMapper {
    void addPattern(String sourceClass, String targetClass, PatternCollector patterns);
}
