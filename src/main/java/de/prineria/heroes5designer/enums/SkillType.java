/*
 * Five skill type constants: one plain skill and four kinds of perk.
 */
package de.prineria.heroes5designer.enums;

public enum SkillType {
	SKILLTYPE_SKILL, SKILLTYPE_CLASS_PERK, SKILLTYPE_STANDART_PERK, SKILLTYPE_UINQUE_PERK, SKILLTYPE_SPECIAL_PERK;
}
