/*
 * Builds a Jena SPARQL syntax element from a sequence of triple and optional-block calls. A stack
 * of contexts holds one scope for each optional block still open; triples and elements always go
 * to the top context, which is created on demand when the stack is empty. Each context keeps a
 * plain triple list until an element arrives, then switches to an element group, so a scope with
 * only triples yields a basic graph pattern rather than a group. endOptional pops the top scope,
 * wraps it in OPTIONAL and adds it to the scope beneath; build pops the remaining top scope.
 */
package com.ralrito.rdf.mapping.mappers;

import com.hp.hpl.jena.graph.Triple;
import com.hp.hpl.jena.sparql.syntax.Element;
import com.hp.hpl.jena.sparql.syntax.ElementGroup;
import com.ralrito.rdf.PatternElement;
import com.ralrito.rdf.jena.JenaRdfFactory;
import com.ralrito.rdf.jena.SparqlSyntax;

import java.util.LinkedList;
import java.util.List;

public class JenaPatternBuilder implements QueryPatternBuilder {

  /**
   * Transitions go EMPTY to TRIPLES or ELEMENT, and from either of those to GROUP; GROUP never
   * changes, so a scope only grows.
   */
  private static class Context {
    private State state = State.EMPTY;
    private List<Triple> triples;
    private Element element;
    private ElementGroup group;

    public void addTriple(Triple triple) {
      switch (state) {
        case EMPTY:
          triples = new LinkedList<Triple>();
          triples.add(triple);
          state = State.TRIPLES;
          break;
        case TRIPLES:
          triples.add(triple);
          break;
        case ELEMENT:
          // The single stored element is wrapped in a new group and the triple appended, e.g.
          // OPTIONAL then a triple gives { OPTIONAL{...} triple }.
          group = SparqlSyntax.group(element);
          group.addTriplePattern(triple);
          state = State.GROUP;
          break;
        case GROUP:
          group.addTriplePattern(triple);
          break;
      }
    }

    public void addElement(Element element) {
      switch (state) {
        case EMPTY:
          this.element = element;
          state = State.ELEMENT;
          break;
        case TRIPLES:
          // Pending triples are turned into a basic graph pattern placed before the new element,
          // so the call order is kept.
          group = SparqlSyntax.group(SparqlSyntax.bgp(triples.toArray(new Triple[triples.size()])), element);
          state = State.GROUP;
          break;
        case ELEMENT:
          group = SparqlSyntax.group(this.element, element);
          state = State.GROUP;
          break;
        case GROUP:
          group.addElement(element);
          break;
      }
    }

    public Element getElement() {
      switch (state) {
        case EMPTY:
          // A scope that received nothing yields null.
          return null;
        case TRIPLES:
          return SparqlSyntax.bgp(triples.toArray(new Triple[triples.size()]));
        case ELEMENT:
          return element;
        case GROUP:
          return group;
        default:
          throw new RuntimeException("Should never happen...");
      }
    }

    private enum State {
      EMPTY, // Nothing added to the context.
      TRIPLES, // A list of triples.
      ELEMENT, // A single element
      GROUP, // An element group.
    }
  }

  private ContextStack context = new ContextStack();
  private Element result;

  public Element build() {
    if (result == null) {
      // The top context contains the final group of element
      // of the built pattern.
      return context.pop();
    }
    return result;
  }

  @Override
  public QueryPatternBuilder addTriple(PatternElement subject, PatternElement predicate, PatternElement object) {
    context.addTriple(SparqlSyntax.triple(JenaRdfFactory.asJenaNode(subject), JenaRdfFactory.asJenaNode(predicate), JenaRdfFactory.asJenaNode(object)));
    return this;
  }

  @Override
  public QueryPatternBuilder startOptional() {
    // Opens a fresh scope; triples added until endOptional go into it.
    context.push();
    return this;
  }

  @Override
  public QueryPatternBuilder endOptional() {
    // The pop must come before addElement so that the OPTIONAL lands in the enclosing scope; if
    // none exists, getCurrent creates one.
    Element optional = SparqlSyntax.optional(context.pop());
    context.addElement(optional);
    return this;
  }

  private static class ContextStack {
    List<Context> stack = new LinkedList<Context>();

    void addTriple(Triple triple) {
      getCurrent().addTriple(triple);
    }

    void addElement(Element element) {
      getCurrent().addElement(element);
    }

    void push() {
      stack.add(new Context());
    }

    Element pop() {
      if (isEmpty()) {
        throw new IllegalStateException("Stack is empty.");
      }
      // Removes the top context and converts it to an element according to its state.
      return stack.remove(getTopIndex()).getElement();
    }

    private Context getCurrent() {
      if (isEmpty()) {
        // Lazily creates the outermost scope, so triples can be added before any push.
        push();
      }
      return stack.get(getTopIndex());
    }

    private int getTopIndex() {
      return stack.size() - 1;
    }

    private boolean isEmpty() {
      if (stack.size() == 0) {
        return true;
      }
      return false;
    }
  }

}
