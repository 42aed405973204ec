/*
 * Hero skill mastery levels, each with an index and a description file under the mastery reference
 * table directory. loadResources() gives the step count for progress tracking.
 * loadResources(LoadProgress) then fills each level's name, so getName returns null until that
 * call.
 */
package de.prineria.heroes5designer.enums;

import de.prineria.heroes5designer.LoadProgress;
import de.prineria.heroes5designer.Util;

import java.util.EnumSet;

public enum MasteryType {
	MASTERY_NONE(-1, "MasteryNone.txt"),
	MASTERY_BASIC(0, "MasteryBasic.txt"),
	MASTERY_ADVANCED(1, "MasteryAdvanced.txt"),
	MASTERY_EXPERT(2, "MasteryExpert.txt"),
	MASTERY_EXTRA_EXPERT(3, "MasteryExtraExprert.txt");

	private String name;
	private final String descFile;
	private final int index;

	MasteryType(int index, String descFile) {
		this.descFile = descFile;
		this.index = index;
	}

	private static final String PARENT_DIRECTORY = "/GameMechanics/RefTables/Mastery";

	public static int loadResources() {
		return EnumSet.allOf(MasteryType.class).size();
	}

	/**
	 * Reports exactly one progress step per constant, matching the count from loadResources().
	 */
	public static void loadResources(LoadProgress progresser) {
		for (MasteryType type : EnumSet.allOf(MasteryType.class)) {
			type.name = Util.loadDescriptionFailsafe(PARENT_DIRECTORY + "/" + type.descFile);

			progresser.load();
		}
	}

	public String getName() {
		return name;
	}

	public int getIndex() {
		return index;
	}
}
