/*
 * Passes strings between literals and Java unchanged. Reading returns the literal's lexical text,
 * and writing hands the string to the RDF factory, adding the xsd:string datatype URI for typed
 * literals.
 */
package com.ralrito.rdf.mapping;

import com.ralrito.rdf.Literal;
import com.ralrito.rdf.PlainLiteral;
import com.ralrito.rdf.RdfFactory;
import com.ralrito.rdf.TypedLiteral;
import com.ralrito.rdf.Uri;
import com.ralrito.rdf.vocabulary.XmlSchema;

/**
 * Translates between RDF literals of the datatype <code>http://www.w3.org/2001/XMLSchema#string</code> and Java String objects.
 */
public class StringDatatypeTranslator implements DatatypeTranslator<String> {
   
   private RdfFactory factory;
   private Uri datatypeUri;
   
   
   /**
    * Constructs a new instance of <code>StringDatatypeTranslator</code>.
    * @param factory the RDF factory
    */
   public StringDatatypeTranslator(RdfFactory factory) {
      if (factory == null) {
         throw new IllegalArgumentException("RDF factory must not be null.");
      }
      this.factory = factory;
      // The datatype URI is built once here and returned by getDatatypeUri and by every
      // asTypedLiteral call.
      this.datatypeUri = factory.createUri(XmlSchema.STRING);
   }

   public String asObject(Literal literal) {
      // The literal's datatype and any language tag are ignored, so every literal is accepted.
      // BindingSetConverter relies on this when an attribute has no translator of its own.
      return literal.getString();
   }

   public PlainLiteral asPlainLiteral(String obj) {
      return factory.createPlainLiteral(obj);
   }

   public PlainLiteral asPlainLiteral(String obj, String languageTag) {
      return factory.createPlainLiteral(obj, languageTag);
   }

   public TypedLiteral asTypedLiteral(String obj) {
      return factory.createTypedLiteral(obj, getDatatypeUri());
   }

   public Class<String> getDatatypeClass() {
      return String.class;
   }

   public Uri getDatatypeUri() {
      return datatypeUri;
   }

}
