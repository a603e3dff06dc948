package com.ralrito.rdf.mapping;

import com.ralrito.rdf.Graph;

/**
 * Builds and manages an object graph.
 */
public class ObjectGraphBuilder {

   private Graph graph;
   private Mappers mappers;
   
   
   /**
    * Constructs a new <code>ObjectGraphBuilder</code> that inserts data into the specified RDF graph.
    * @param graph the RDF graph
    * @param mappers the mappers
    */
   public ObjectGraphBuilder(Graph graph, Mappers mappers) {
      // These asserts run only with -ea; otherwise null arguments are stored as given.
      assert graph != null : "Graph may not be null.";
      assert mappers != null : "Mappers may not be null.";
      this.graph = graph;
      this.mappers = mappers;
   }
   
   
   /**
    * Adds an object.
    * @param object the object
    * @throws MappingException in case of a mapping error
    */
   public void addObject(Object object) throws MappingException {
      // The statements are made by the graph's own factory.
      graph.addAll(new ObjectConverter(mappers, graph.getValueFactory()).toRdf(object));
   }
   
}
