/*
 * Factions, each with three starting creature tiers, a creature used only by a matching
 * specialization, a hero directory and a display name. getStartingCreatures picks a hero's three
 * starting stacks from the specialization's creature index. getStartingCreatureRange derives the
 * stack size range from the creature's weekly growth.
 */
package de.prineria.heroes5designer.enums;

import java.util.AbstractMap;
import java.util.EnumSet;
import java.util.Map;

public enum Race {
	/**
	 * Has no creatures and the directory "None". Fortress is the only entry whose directory
	 * ("Dwarves") differs from its race name.
	 */
	TOWN_NO_TYPE(null, null, null, null, "None", "None"),
	TOWN_ACADEMY(CreatureID.CREATURE_GREMLIN, CreatureID.CREATURE_STONE_GARGOYLE, CreatureID.CREATURE_IRON_GOLEM, CreatureID.CREATURE_MAGI, "Academy", "Academy"),
	TOWN_HEAVEN(CreatureID.CREATURE_PEASANT, CreatureID.CREATURE_ARCHER, CreatureID.CREATURE_FOOTMAN, CreatureID.CREATURE_GRIFFIN, "Haven", "Haven"),
	TOWN_PRESERVE(CreatureID.CREATURE_PIXIE, CreatureID.CREATURE_BLADE_JUGGLER, CreatureID.CREATURE_WOOD_ELF, CreatureID.CREATURE_UNICORN, "Preserve", "Preserve"),
	TOWN_FORTRESS(CreatureID.CREATURE_DEFENDER, CreatureID.CREATURE_AXE_FIGHTER, CreatureID.CREATURE_BEAR_RIDER, CreatureID.CREATURE_RUNE_MAGE, "Dwarves", "Fortress"),
	TOWN_DUNGEON(CreatureID.CREATURE_SCOUT, CreatureID.CREATURE_WITCH, CreatureID.CREATURE_MINOTAUR, CreatureID.CREATURE_RIDER, "Dungeon", "Dungeon"),
	TOWN_NECROMANCY(CreatureID.CREATURE_SKELETON, CreatureID.CREATURE_WALKING_DEAD, CreatureID.CREATURE_MANES, CreatureID.CREATURE_VAMPIRE, "Necropolis", "Necropolis"),
	TOWN_INFERNO(CreatureID.CREATURE_FAMILIAR, CreatureID.CREATURE_DEMON, CreatureID.CREATURE_HELL_HOUND, CreatureID.CREATURE_SUCCUBUS, "Inferno", "Inferno"),
	TOWN_STRONGHOLD(CreatureID.CREATURE_GOBLIN, CreatureID.CREATURE_CENTAUR, CreatureID.CREATURE_ORC_WARRIOR, CreatureID.CREATURE_ORCCHIEF_BUTCHER, "Stronghold", "Stronghold");

	public final String heroDirectory;
	public final String raceName;
	
	private CreatureID creatureTier1;
	private CreatureID creatureTier2;
	private CreatureID creatureTier3;
	private CreatureID creatureSpecOnly;
	
	Race(CreatureID creatureTier1, CreatureID creatureTier2, CreatureID creatureTier3 , CreatureID creatureSpecOnly, String heroDirectory, String raceName) {
		this.creatureTier1 = creatureTier1;
		this.creatureTier2 = creatureTier2;
		this.creatureTier3 = creatureTier3;
		this.creatureSpecOnly = creatureSpecOnly;
		this.heroDirectory = heroDirectory;
		this.raceName = raceName;
	}
	
	
	/**
	 * @param index tier 0 to 2, any other value returns the specialization-only creature
	 */
	public CreatureID getStartingCreature(int index) {
		switch (index) {
		case 0:
			return creatureTier1;
		case 1:
			return creatureTier2;
		case 2:
			return creatureTier3;	
		default:
			return creatureSpecOnly;
		}
	}
	
	/**
	 * Matching ignores case, and null is returned when no race uses the directory.
	 */
	public static Race getRace(String heroDirectory) {
		for (Race race : EnumSet.allOf(Race.class)) {
			if(race.heroDirectory.equalsIgnoreCase(heroDirectory))
				return race;
		}
		
		return null;
	}
	
	public CreatureID[] getStartingCreatures(Specialization spec) {
		int startingCreatureIndex = -1;
		if(spec != null)
			startingCreatureIndex = spec.getType().getCreatureIndex();
		
		CreatureID[] startingCreatures = new CreatureID[3];


		// A specialization index of 0 to 2 fills all three slots with that tier, e.g. index 1
		// gives three tier-2 creatures. Index 3 keeps tiers 1 and 2 and puts the
		// specialization-only creature in slot 3. A null spec or any other index gives the plain
		// tiers.
		if(startingCreatureIndex >= 0 && startingCreatureIndex <= 2) {
			for (int i = 0; i < startingCreatures.length; i++) {
				startingCreatures[i] = getStartingCreature(startingCreatureIndex);
			}
		} else {
			for (int i = 0; i < startingCreatures.length; i++) {
				startingCreatures[i] = getStartingCreature(i);
			}

			if(startingCreatureIndex == 3)
				startingCreatures[2] = this.getStartingCreature(3);			
		}
		
		return startingCreatures;
	}
	
	public Map.Entry<Integer, Integer> getStartingCreatureRange(int index, Specialization spec) {
		CreatureID creature = getStartingCreatures(spec)[index];
		int growth = creature.getCreature().WeeklyGrowth;
		
		// spec must be non-null here. The index is remapped so the range follows the tier actually
		// chosen, and index 3 only ever applies to slot 2.
		int startingCreatureIndex = spec.getType().getCreatureIndex();
		if(startingCreatureIndex >= 0 && startingCreatureIndex <= 2) {
			index = startingCreatureIndex;
		} else if (startingCreatureIndex == 3 && index == 2) {
			index = startingCreatureIndex;
		}
		
		switch (index) {
		case 0: 
			// Subtracting 0.1 before truncating keeps exact products below the next integer. With
			// growth 10 this gives (10, 14), not (10, 15).
			return new AbstractMap.SimpleEntry<>(growth, (int)(1.5 * growth - 0.1));
		case 1:
			// With growth 9: (int) 5.4 = 5 and (int) 7.1 = 7, giving (5, 7).
			return new AbstractMap.SimpleEntry<>((int) (0.6 * growth), (int)(0.8 * growth - 0.1));
		case 2:
			// With growth 4, a minotaur or a Creature3 specialization gets (2, 2). Any other
			// tier-3 slot gets (0, 1) and may start empty.
			if(creature == CreatureID.CREATURE_MINOTAUR || spec.getType() == SpecializationType.Creature3)
				return new AbstractMap.SimpleEntry<>((int) (0.5 * growth), (int)(0.7 * growth - 0.1));
			else
				return new AbstractMap.SimpleEntry<> (0, (int)(0.4 * growth - 0.1));
		case 3:
			// The specialization-only creature always starts as a single unit.
			return new AbstractMap.SimpleEntry<>(1, 1);
		default:
			return null;
		}
	}
	
	@Override
	public String toString() {
		String name = super.toString();
		// Display text comes from the constant name, e.g. TOWN_HEAVEN gives "Heaven" and
		// TOWN_NO_TYPE gives "No_type", not raceName.
		name = name.replaceAll("TOWN_", "");
		name = name.substring(0, 1) + name.substring(1).toLowerCase();
		
		return name;
	}
	
	
}
