package com.ralrito.rdf.sesame;

import com.ralrito.rdf.BlankNode;
import com.ralrito.rdf.Graph;
import com.ralrito.rdf.PatternElement;
import com.ralrito.rdf.PlainLiteral;
import com.ralrito.rdf.RdfFactory;
import com.ralrito.rdf.Resource;
import com.ralrito.rdf.Statement;
import com.ralrito.rdf.TriplePattern;
import com.ralrito.rdf.TypedLiteral;
import com.ralrito.rdf.Uri;
import com.ralrito.rdf.Value;
import com.ralrito.rdf.Variable;
import com.ralrito.rdf.basic.BasicGraph;
import com.ralrito.rdf.basic.BasicTriplePattern;
import com.ralrito.rdf.basic.BasicVariable;

import org.openrdf.model.BNode;
import org.openrdf.model.Literal;
import org.openrdf.model.URI;
import org.openrdf.model.ValueFactory;

/**
 * RdfFactory implementation which wraps a given sesame ValueFactory.
 * 
 * @see com.ralrito.rdf.RdfFactory
 * @see org.openrdf.model.ValueFactory
 */
public class SesameRdfFactory implements RdfFactory {

	private ValueFactory factory;
	
	/**
	 * Constructs the implementation.
	 * 
	 * @param factory The ValueFactory which this implementation
	 * 	wraps. It must be non-null.
	 */
	public SesameRdfFactory(final ValueFactory factory) {
		// The assertion runs only with assertions enabled; otherwise a null factory is accepted
		// and fails at first use.
		assert factory != null : "Value factory may not be null";
		this.factory = factory;
	}
	
	@Override
	public BlankNode createBlankNode(final String id) {
		return new BNodeAdapter(factory.createBNode(id));
	}

	@Override
	public Graph createGraph() {
		return new BasicGraph(this);
	}
	
	@Override
	public PlainLiteral createPlainLiteral(String string) {
		return new LiteralAdapter(factory.createLiteral(string));
	}

	@Override
	public PlainLiteral createPlainLiteral(String string, String languageTag) {
		return new LiteralAdapter(factory.createLiteral(string, languageTag));
	}

	@Override
	public Variable createVariable(String label) {
		// Sesame's model has no variables, so the basic one stands in.
		return new BasicVariable(label);
	}

	@Override
	public TriplePattern createTriplePattern(
			PatternElement subject,
			PatternElement predicate,
			PatternElement object) {
		// Sesame's model has no triple patterns, so the basic one stands in.
		return new BasicTriplePattern(subject, predicate, object);
	}

	@Override
	public Statement createStatement(Resource subject, Uri predicate, Value object) {
		// Each part goes through the as-methods, so parts from other implementations are converted
		// rather than rejected.
		return new StatementAdapter(factory.createStatement(
				asSesameResource(subject),
				asSesameUri(predicate),
				asSesameValue(object)));
	}

	@Override
	public TypedLiteral createTypedLiteral(String string, Uri datatype) {
		return new LiteralAdapter(factory.createLiteral(string, asSesameUri(datatype)));
	}
	
	@Override
	public Uri createUri(String uri) {
		return new URIAdapter(factory.createURI(uri));
	}
	
	/**
	 * Returns a sesame URI for the RDF URI.
	 * 
	 * If the RDF URI wraps a sesame URI, then
	 * that URI is unwrapped and returned.  Otherwise,
	 * a new sesame URI is created by calling
	 * toString() on the RDF URI.
	 * 
	 * @param uri The RDF URI to convert. It must be non-null.
	 * @return The converted URI.
	 * @see org.openrdf.model.ValueFactory#createURI(String)
	 */
	public URI asSesameUri(final Uri uri) {
		// Other implementations must give the full URI string from toString; a null argument
		// throws NullPointerException there.
		if (uri instanceof URIAdapter) {
			URIAdapter uriAdapter = (URIAdapter)uri;
			return uriAdapter.getSesameURI();
		} else return factory.createURI(uri.toString());
	}
	
	/**
	 * Returns a sesame bnode for the RDF bnode.
	 * 
	 * If the RDF bnode wraps a sesame bnode, then
	 * that bnode is unwrapped and returned.  Otherwise,
	 * a new sesame bnode is created using the id of
	 * the RDF bnode as the label.
	 *  
	 * @param blankNode The RDF bnode to convert. It must be non-null.
	 * @return The converted bnode.
	 * @see org.openrdf.model.ValueFactory#createBNode(String)
	 */
	public BNode asSesameBnode(final BlankNode blankNode) {
		if (blankNode instanceof BNodeAdapter) {
			BNodeAdapter bnodeAdapter = (BNodeAdapter)blankNode;
			return bnodeAdapter.getSesameBNode();
		} else return factory.createBNode(blankNode.getId());
	}
	
	/**
	 * Converts literals between sesame and rdf.
	 * 
	 * If the rdf literal wraps a sesame literal, that
	 * literal is unwrapped and returned. Otherwise:
	 * 
	 * If the rdf literal is a plain literal, a plain
	 * sesame literal is created, with the language tag.
	 * 
	 * If the rdf literal is a typed literal, a typed
	 * sesame literal is created, with the datatype.
	 * 
	 * @param literal The rdf literal to use for conversion.
	 * 	It must be non-null.
	 * @return The converted literal.
	 * @see org.openrdf.model.ValueFactory#createLiteral(String, String)
	 * @see org.openrdf.model.ValueFactory#createLiteral(String, org.openrdf.model.URI)
	 * @throws IllegalArgumentException If the literal is not an instance
	 * 	of either PlainLiteral or TypedLiteral.
	 */
	public Literal asSesameLiteral(final com.ralrito.rdf.Literal literal) {
		// The adapter check comes first because LiteralAdapter implements both PlainLiteral and
		// TypedLiteral. Any other class implementing both takes the plain branch, so its datatype
		// is dropped.
		if (literal instanceof LiteralAdapter) {
			LiteralAdapter literalAdapter = (LiteralAdapter)literal;
			return literalAdapter.getSesameLiteral();
		}
		final String string = literal.getString();
		if (literal instanceof PlainLiteral) {
			PlainLiteral plain = (PlainLiteral)literal;
			return factory.createLiteral(string, plain.getLanguageTag());
		} else if (literal instanceof TypedLiteral) {
			TypedLiteral typed = (TypedLiteral)literal;
			return factory.createLiteral(string, asSesameUri(typed.getDatatype()));
		} else {
			throw new IllegalArgumentException("Unrecognized literal type.");
		}
	}

	/**
	 * Returns a sesame resource equivalent to the given rdf
	 * resource. If the resource wraps a sesame resource, 
	 * that resource is unwrapped and returned. If the rdf
	 * resource is a blank node, this method delegates to
	 * asSesameBnode(). If the resource is a URI, this method
	 * delegates to asSesameUri().
	 * 
	 * @param resource The resource to convert. It must be non-null.
	 * @return The converted value.
	 * @see #asSesameBnode(BlankNode)
	 * @see #asSesameUri(Uri)
	 * @throws IllegalArgumentException If the resource is a null reference
	 * 	or is not an instance of either BlankNode or Uri.
	 */
	public org.openrdf.model.Resource asSesameResource(final Resource resource) {
		// A null resource matches neither instanceof test and ends in IllegalArgumentException.
		if (resource instanceof BlankNode)
			return asSesameBnode((BlankNode)resource);
		else if (resource instanceof Uri)
			return asSesameUri((Uri)resource);
		else throw new IllegalArgumentException("Unrecognized resource type.");
	}
	
	/**
	 * Converts a statement to a sesame statement.
	 * 
	 * If the statement is a wrapper, the underlying
	 * sesame statement is unwrapped and returned.
	 * Otherwise, statement parts are converted and
	 * a new statement created.
	 * 
	 * @param statement The statement to convert. It
	 * 	must be non-null.
	 * @return The converted statement.
	 * @throws IllegalArgumentException If a part of the
	 * 	statement is of an unrecognized type.
	 * @see com.ralrito.rdf.Value
	 */
	public org.openrdf.model.Statement asSesameStatement(final Statement statement) {
		// A null statement throws NullPointerException at getSubject.
		if (statement instanceof StatementAdapter) {
			StatementAdapter statementAdapter = (StatementAdapter)statement;
			return statementAdapter.getSesameStatement();
		} else return factory.createStatement(
				asSesameResource(statement.getSubject()),
				asSesameUri(statement.getPredicate()),
				asSesameValue(statement.getObject()));
	}
	
	/**
	 * Converts a value to a sesame value.
	 * 
	 * If the value is a wrapper, the underlying
	 * sesame value is unwrapped and returned.
	 * Otherwise, the value is converted according
	 * to its type.
	 * 
	 * @param value The value to convert. It
	 * 	must be non-null.
	 * @return The converted value.
	 * @throws IllegalArgumentException If the value
	 * 	is null, or is not an instance of either Uri, 
	 * 	BlankNode, or Literal.
	 * @see com.ralrito.rdf.Value
	 */
	public org.openrdf.model.Value asSesameValue(final Value value) {
		// Order matters only for classes implementing several interfaces: Uri wins, then
		// BlankNode, then Literal. A null value gives IllegalArgumentException.
		if (value instanceof Uri)
			return asSesameUri((Uri)value);
		else if (value instanceof BlankNode)
			return asSesameBnode((BlankNode)value);
		else if (value instanceof com.ralrito.rdf.Literal)
			return asSesameLiteral((com.ralrito.rdf.Literal)value);
		else throw new IllegalArgumentException("Unrecognized Value type.");
	}
	
	/**
	 * Unlike the as-Sesame methods, null maps to null, which BindingSetAdapter relies on for
	 * unbound variables.
	 */
	public static Value asValue(final org.openrdf.model.Value value) {
		if (value == null) return null;
		if (value instanceof URI) {
			return new URIAdapter((URI)value);
		} else if (value instanceof BNode) {
			return new BNodeAdapter((BNode)value);
		} else if (value instanceof Literal) {
			return new LiteralAdapter((Literal)value);
		} else {
			throw new IllegalArgumentException("Unrecognized Value type: " + value.getClass() + ".");
		}
	}
	
	/**
	 * A null resource is not allowed here and gives IllegalArgumentException.
	 */
	public static Resource asResource(final org.openrdf.model.Resource resource) {
		if (resource instanceof URI) {
			return new URIAdapter((URI)resource);
		} else if (resource instanceof BNode) {
			return new BNodeAdapter((BNode)resource);
		} else {
			throw new IllegalArgumentException("Unrecognized Resource type.");
		}
	}
}
