/*
 * Holds the intent extra key under which ApplicationInfoActivity reads the package name it shows.
 */
package com.dravevo.lab.minilauncher;

public class Config {

	protected static String INTENT_PAKCAGE_NAME = "intent_pakcage_name";
	
}
