package com.ralrito.rdf.mapping;

import com.ralrito.rdf.Graph;
import com.ralrito.rdf.Uri;

import java.util.List;

/**
 * The client interface to the mapper.
 */
public interface RdfMapperInterface {
   
   /**
    * Maps an object to an RDF graph.
    * @param object the object to map
    * @return a graph
    */
   public Graph toRdf(Object object);
   
   /**
    * Maps a list of objects to an RDF graph.
    * @param objects the objects to map
    * @return a graph
    */
   public Graph toRdf(List<Object> objects);
   
   /**
    * Adds the RDF of an object to a graph.
    * @param graph the target graph
    * @param object the object to map
    */
   public void addRdf(Graph graph, Object object);
   
   /**
    * Adds the RDF of a list of objects to a graph.
    * @param graph the target graph
    * @param objects the objects to map
    */
   public void addRdf(Graph graph, List<Object> objects);
   
   /**
    * Loads elements from RDF that are of the specified resource with all of its attributes.
    * @param id a URI identifying a resource
    * @param graph a graph to build objects from
    * @return object or null if it was not found in the RDF
    */
   public Object fromRdf(Uri id, Graph graph);
   
   
   /**
    * Maps all objects of the mapper's base class.
    * @param graph a graph to build objects from
    * @return a list of objects
    */
   public List<Object> fromRdf(Graph graph);
   
   
   /**
    * Maps objects from RDF graph.
    * @param clazz a target class
    * @param graph a graph to build objects from
    * @return a list of objects
    */
   public <T> List<T> fromRdf(Class<T> clazz, Graph graph);
   
}
