package com.ralrito.rdf.mapping;

import com.ralrito.rdf.mapping.mappers.BasicAssociationMapper;
import com.ralrito.rdf.mapping.mappers.BasicClassMapper;

import java.util.Collection;

/**
 * A set of class and property mappings.
 */
public interface Mappers {
   
   /**
    * Returns the class mapper for a class name.
    * @param classname the Java class name
    */
   public BasicClassMapper getClassMapper(String classname);
   
   
   /**
    * Returns the association mapper that applies to the specified source, role and target.
    * @param source the Java class the method is set from
    * @param role the Java role
    * @param target the Java class or datatype the role maps to
    */
   public BasicAssociationMapper getAssociationMapper(String source, String role, String target);
   
   
   /**
    * Returns all class mappers.
    */
   public Collection<BasicClassMapper> getClassMappers();
   
   
   /**
    * Returns the Java class name for a variable name.
    * @param variableName a variable name
    */
   public String getClassname(String variableName);

}
