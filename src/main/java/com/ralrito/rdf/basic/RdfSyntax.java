package com.ralrito.rdf.basic;

import com.ralrito.rdf.PlainLiteral;
import com.ralrito.rdf.RdfFactory;
import com.ralrito.rdf.Resource;
import com.ralrito.rdf.Statement;
import com.ralrito.rdf.Uri;
import com.ralrito.rdf.Value;

/**
 * Static helpers for building terms and statements without passing a factory around. Every helper
 * goes through factory(), which creates one BasicRdfFactory on first use and returns that same
 * instance afterwards. The private constructor keeps the class from being instantiated.
 */
public class RdfSyntax {

	/**
	 * Left null until the first factory() call.
	 */
	private static RdfFactory factory = null;
	
	private RdfSyntax() {
		// Cannot be instantiated.
	}
	
	public static RdfFactory factory() {
		if (factory == null) {
			factory = new BasicRdfFactory();
		}
		return factory;
	}
	
	/**
	 * Goes through factory() rather than the field, so the first use of any helper creates the
	 * shared factory.
	 */
	public static Uri uri(String uri) {
		return factory().createUri(uri);
	}
		
	/**
	 * Makes an untagged plain literal; a null argument throws IllegalArgumentException from the
	 * literal constructor.
	 */
	public static PlainLiteral literal(String literal) {
		return factory().createPlainLiteral(literal);
	}
		
	public static Statement statement(Resource subject, Uri predicate, Value object) {
		return factory().createStatement(subject, predicate, object);
	}
}
