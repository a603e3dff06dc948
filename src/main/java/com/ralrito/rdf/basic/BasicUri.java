/*
 * Wraps a URI string and splits it into namespace and local name only when one of those is first
 * asked for, caching both parts. equals compares the split parts through the Uri interface, while
 * hashCode hashes the full string.
 */
package com.ralrito.rdf.basic;

import com.ralrito.rdf.Uri;

public class BasicUri implements Uri {

	private String uri;
	private String localName;
	private String namespace;
	
	public BasicUri(String uri) {
		if (uri == null) {
			throw new IllegalArgumentException("URI may not be null.");
		}
		else {
			this.uri = uri;
		}
	}

	public String getLocalName() {
		// parseUri sets both fields together, so one call fills the cache for both getters; the
		// null check works even when the local name is empty, because an empty string is not null.
		if (localName == null) {
			parseUri();
		}
		return localName;
	}

	public String getNamespace() {
		if (namespace == null) {
			parseUri();
		}
		return namespace;
	}
	
	@Override
	public String toString() {
		return uri;
	}

	public boolean equals(Object obj) {
		if (obj == this) {
			return true;			
		}
		else if (obj instanceof Uri) {
			Uri other = (Uri)obj;
			// Comparing parts triggers parsing on both sides, so a URI with no '#', '/' or ':'
			// makes equals throw IllegalStateException.
			if (getLocalName().equals(other.getLocalName()) &&
				getNamespace().equals(other.getNamespace())) {
				
				return true;
			}
			else {
				return false;
			}
		}
		else {
			return false;
		}
	}
	
	@Override
	public int hashCode() {
		// Uses the whole string rather than the parts that equals compares.
		return uri.hashCode();
	}
	
	private void parseUri() {
		// The first '#' wins; only without one is the last '/' used, and only without that the
		// last ':'.
		int localNameStart = uri.indexOf('#');
		if (localNameStart == -1) {
			localNameStart = uri.lastIndexOf('/');
		}
		if (localNameStart == -1) {
			localNameStart = uri.lastIndexOf(':');
		}
		if (localNameStart == -1) {
			throw new IllegalStateException("Invalid uri.");
		}
		
		localNameStart++;		
		namespace = uri.substring(0,localNameStart);
		localName = uri.substring(localNameStart);
	}
}
