/*
 * Specialization kinds; Creature1 to Creature4 return creature indices 0 to 3, and every other
 * kind returns -1.
 */
package de.prineria.heroes5designer.enums;

public enum SpecializationType
{
	Normal, CreatureNone, Creature1(0), Creature2(1), Creature3(2), Creature4(3), Campaign, Custom;

    private final int creatureIndex;

    SpecializationType() {
        this.creatureIndex = -1;
    }

    SpecializationType(int number) {
        this.creatureIndex = number;
    }

    public int getCreatureIndex() {
        return this.creatureIndex;
    }
}
