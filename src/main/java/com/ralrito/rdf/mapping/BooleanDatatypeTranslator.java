package com.ralrito.rdf.mapping;

import com.ralrito.rdf.Literal;
import com.ralrito.rdf.PlainLiteral;
import com.ralrito.rdf.RdfFactory;
import com.ralrito.rdf.TypedLiteral;
import com.ralrito.rdf.Uri;
import com.ralrito.rdf.vocabulary.XmlSchema;

/**
 * Translates between RDF literals of datatype <code>http://www.w3.org/2001/XMLSchema#boolean</code> and Java boolean objects.
 */
public class BooleanDatatypeTranslator implements DatatypeTranslator<Boolean> {

   
   private RdfFactory factory;
   private Uri datatypeUri;
   
   
   /**
    * Constructs a new instance of <code>BooleanDatatypeTranslator</code>.
    * @param factory the RDF factory
    */
   public BooleanDatatypeTranslator(RdfFactory factory) {
      if (factory == null) {
         throw new IllegalArgumentException("RDF factory must not be null.");
      }
      this.factory = factory;
      // Created once and reused for every typed literal.
      this.datatypeUri = factory.createUri(XmlSchema.BOOLEAN);
   }
   
   public Boolean asObject(Literal literal) {
      // Yields true for "true" in any letter case and for "1", the datatype's other form of true;
      // any other text gives false, and it never throws.
      return Boolean.parseBoolean(literal.getString()) || "1".equals(literal.getString());
   }

   public PlainLiteral asPlainLiteral(Boolean obj) {
      // A null obj throws NullPointerException.
      return factory.createPlainLiteral(obj.toString());
   }

   public PlainLiteral asPlainLiteral(Boolean obj, String languageTag) {
      return factory.createPlainLiteral(obj.toString(), languageTag);
   }

   public TypedLiteral asTypedLiteral(Boolean obj) {
      // The lexical form is always "true" or "false".
      return factory.createTypedLiteral(obj.toString(), getDatatypeUri());
   }

   public Class<Boolean> getDatatypeClass() {
      return Boolean.class;
   }

   public Uri getDatatypeUri() {
      return datatypeUri;
   }

}
