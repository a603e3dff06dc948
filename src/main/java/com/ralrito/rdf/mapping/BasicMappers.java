package com.ralrito.rdf.mapping;

import com.ralrito.rdf.mapping.mappers.BasicAssociationMapper;
import com.ralrito.rdf.mapping.mappers.BasicClassMapper;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Basic implementation of {@link Mappers}.
 */
public class BasicMappers implements Mappers {
   
   /**
    * Keyed by fully qualified class name, so adding a second mapper for the same class replaces
    * the first.
    */
   private Map<String, BasicClassMapper> classMappings = new HashMap<String, BasicClassMapper>(); 
   private Map<AssociationKey, BasicAssociationMapper> associationMappings = new HashMap<AssociationKey, BasicAssociationMapper>();
   
   
   /**
    * Adds the specified mapper.
    * @param classMapper a class mapper
    */
   public void addClassMapping(BasicClassMapper classMapper) {
      // A null mapper throws NullPointerException here.
      classMappings.put(classMapper.getFullyQualifiedName(), classMapper);
   }
   
   
   /**
    * Adds a mapping.
    * @param associationMapper an association mapper
    */
   public void putAssociationMapping(BasicAssociationMapper associationMapper) {
      // Registers the mapper under every source/target pair, each class and its subclasses, so a
      // lookup with a concrete subclass finds it. A source with 2 subclasses and a target with 1
      // gives 3 × 2 = 6 keys. A later mapper with an equal key overwrites.
      String role = associationMapper.getRole();
      Set<String> sources = associationMapper.getSource().getSubclassNames();
      sources.add(associationMapper.getSource().getFullyQualifiedName());
      Set<String> targets = associationMapper.getTarget().getSubclassNames();
      targets.add(associationMapper.getTarget().getFullyQualifiedName());
      for (String source : sources) {
         for (String target : targets) {
            associationMappings.put(newAssociationKey(source, role, target), associationMapper);
         }
      }
   }
   
   
   /**
    * Returns the association mapping for the specified source, role and target.
    * @param source the Java class the method is set from
    * @param role the Java role
    * @param target the Java class or datatype the role maps to
    */
   public BasicAssociationMapper getAssociationMapper(String source, String role, String target) {
      // Returns null when no mapper was registered for this exact triple. A null argument throws
      // IllegalArgumentException from the key constructor.
      return associationMappings.get(newAssociationKey(source, role, target));
   }
   
   
   
   /**
    * Returns the class mapper for a class name.
    * @param classname the Java class name
    */
   public BasicClassMapper getClassMapper(String classname) {
      return classMappings.get(classname);
   }
   
   
   public Collection<BasicClassMapper> getClassMappers() {
      // HashMap values view: it reflects later additions and has no defined order.
      return classMappings.values();
   }
   
   
   /**
    * Returns the Java class name for a variable name.
    * @param variableName a variable name
    */
   public String getClassname(String variableName) {
      // Only the part before the first underscore counts, so "a_b_c" is looked up as "a".
      if (variableName.contains("_")) {
         variableName = variableName.substring(0, variableName.indexOf('_'));
      }
      // If several mappers share a variable name, which one wins depends on HashMap order.
      for (BasicClassMapper clazz : getClassMappers()) {
         if (clazz.getVariableName().equals(variableName)) {
            return clazz.getFullyQualifiedName();
         }
      }
      // No mapper uses this variable name.
      return null;
   }
   
   
   /**
    * Returns a new instance of the <code>AssociationKey</code> class.
    * @param source a fully qualified Java class name
    * @param role the name of a role
    * @param target a fully qualified Java class name or XSD datatype URI
    */
   public static AssociationKey newAssociationKey(String source, String role, String target) {
      return new AssociationKey(source, role, target);
   }
   
   
   /**
    * Value key: equality and hash cover all three strings, which lets it serve as a HashMap key.
    */
   public static class AssociationKey {
      private String source;
      private String role;
      private String target;
      private AssociationKey(String source, String role, String target) {
         // Rejecting nulls here lets equals and hashCode skip null checks.
         if (source == null || role == null || target == null) {
            throw new IllegalArgumentException("No parameter may be null.");
         }
         this.source = source;
         this.role = role;
         this.target = target;
      }
      
      @Override
      public boolean equals(Object obj) {
         if (obj == this) {
            return true;
         }
         if (!(obj instanceof AssociationKey)) {
            return false;
         }
         AssociationKey other = AssociationKey.class.cast(obj);
         if (this.source.equals(other.source)
               && this.role.equals(other.role)
               && this.target.equals(other.target)) {
            return true;
         }
         return false;
      }
      
      @Override
      public int hashCode() {
         // The 17/37 combination uses the same three fields as equals, so equal keys hash alike.
         int result = 17;
         result = 37 * result + this.source.hashCode();
         result = 37 * result + this.role.hashCode();
         result = 37 * result + this.target.hashCode();
         return result;
      }
      
      @Override
      public String toString() {
         return this.source + " -- " + this.role + " --> " + this.target;
      }
   }
   
}
