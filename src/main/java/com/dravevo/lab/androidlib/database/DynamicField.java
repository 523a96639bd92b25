/*
 * Holds one record's values keyed by field number in a HashMap, so fields can be set and read in
 * any order; dynamicClass empties it, and setting a number again replaces its value.
 */
package com.dravevo.lab.androidlib.database;

import java.util.HashMap;

/**
 * One record of numbered fields, as FileManager.read fills them from the pieces of a line.
 * Each instance holds its own values; a number never set reads null.
 */
public class DynamicField {

	private HashMap<Integer, String> fields = new HashMap<Integer, String>();

	/**
	 * Starts the record empty.
	 */
	public void dynamicClass() {
		fields.clear();
	}

	public void dynamicSetter(int field, String value) {
		fields.put(field, value);
	}

	public String dynamicGetter(int field) {
		return fields.get(field);
	}
}
