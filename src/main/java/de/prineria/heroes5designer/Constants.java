/*
 * Shared constants and the mutable data-folder path, which the load-up dialog sets before loading.
 */
package de.prineria.heroes5designer;

public class Constants {

	public static final boolean DEBUG = false;
	public static String path = null;
	public static final String VERSION = "0.5";

	public static final int MAX_NUMBER_OF_HEROES_PER_RACE = 11;

	private Constants() {

	}
}
