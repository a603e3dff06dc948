/*
 * Creates objects by class name and reads, writes and extends their bean-style properties through
 * public get and set methods found by reflection. Each method name is formed by capitalizing the
 * property name and adding a prefix. Every failure is rethrown as a ReflectionException that
 * carries the cause. addToCollection uses both the getter and the setter paths.
 */
package com.ralrito.rdf.mapping.reflection;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashSet;

public class ReflectionService {

	public Object createInstance(String classname)
		throws ReflectionException {
		final Class<?> clazz;
		try {
			clazz = Class.forName(classname);
		} catch (ClassNotFoundException e) {
			throw new ReflectionException(
					"Unable to load class: " +classname,
					e);
		}
		try {
			// Needs an accessible no-argument constructor; any failure here is reported as an
			// instantiation error.
			return clazz.newInstance();
		} catch (Exception e) {
			throw new ReflectionException(
					"Unable to instantiate class: " + classname,
					e);
		}
	}
	
	public Object getAttribute(
			Object obj,
			String name)
		throws ReflectionException {
		return getAttribute(obj, name, Object.class);
	}
	
	public <T> T getAttribute(
			Object obj,
			String name,
			Class<T> attrType)
		throws ReflectionException {
		final Method method;
		try {
			// For the name "title", this looks up a public no-argument getTitle().
			method = obj.getClass().getMethod(
					"get" + capitalize(name), 
					(Class<?>[])null);
		} catch (Exception e) {
			throw new ReflectionException("Unable to access getter for: " + name, e);
		}
		// The declared return type is checked before the call, so a type mismatch is reported
		// without running the getter.
		if (!attrType.isAssignableFrom(method.getReturnType())) {
			throw new ReflectionException(
					attrType.getName() +
					" is not assignable from type: " +
					method.getReturnType().getName() + ".");
		}
		try {
			return attrType.cast(method.invoke(obj, (Object[])null));
		} catch (Exception e) {
			throw new ReflectionException("Error invoking getter for: " + name, e);
		}
	}
	
	public void setAttribute(
			Object obj,
			String name,
			Object value)
		throws ReflectionException {
		// The setter is looked up by the value's exact runtime class, so an ArrayList value will
		// not find a setter declared with List. A null value throws NullPointerException here.
		setAttribute(obj, name, value, value.getClass());
	}
	
	public void setAttribute(
			Object obj,
			String name,
			Object value,
			Class<?> valueClass)
		throws ReflectionException {
		final Method method;
		try {
			method = obj.getClass().getMethod(
					"set" + capitalize(name),
					valueClass);
		} catch (Exception e) {
			throw new ReflectionException("Unable to access setter for: " + name, e);
		}
		try {
			method.invoke(obj, value);
		} catch (Exception e) {
			throw new ReflectionException("Error invoking setter for: " + name,e);
		}
	}
	
	public void addToCollection(
			Object obj,
			String attrName,
			Object value)
		throws ReflectionException {
		@SuppressWarnings("unchecked")
		Collection<Object> collection =
				getAttribute(
						obj, 
						attrName, 
						Collection.class);
		// A null collection is replaced by a new HashSet, stored through a setter that takes
		// Collection, before the value is added.
		if (collection == null) {
			setAttribute(
					obj,
					attrName,
					collection = new HashSet<Object>(),
					Collection.class);
		}
		collection.add(value);
	}
	
	private static String capitalize(String string) {
		// An empty name has no first character and throws StringIndexOutOfBoundsException.
		char first = string.charAt(0);
		return Character.toUpperCase(first) + string.substring(1);
	}
}
