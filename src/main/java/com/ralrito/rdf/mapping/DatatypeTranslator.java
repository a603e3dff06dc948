package com.ralrito.rdf.mapping;

import com.ralrito.rdf.Literal;
import com.ralrito.rdf.PlainLiteral;
import com.ralrito.rdf.TypedLiteral;
import com.ralrito.rdf.Uri;

/**
 * Interface for objects that translate between RDF literals of a datatype and Java objects of the corresponding class.
 * @param <T> the Java object type corresponding to the RDF datatype
 */
public interface DatatypeTranslator<T> {

   public PlainLiteral asPlainLiteral(T obj);
   
   public PlainLiteral asPlainLiteral(T obj, String languageTag);
   
   public TypedLiteral asTypedLiteral(T obj);
   
   /**
    * Reads the literal's string form whatever its datatype or language tag.
    */
   public T asObject(Literal literal);
   
   public Uri getDatatypeUri();
   
   /**
    * ObjectConverter reads attribute values as this class through reflection.
    */
   public Class<T> getDatatypeClass();
}
