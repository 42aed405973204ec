/*
 * Lists every creature the designer knows as an enum constant, each bound to the resource path of
 * its XML definition, and loads that definition on demand. Each constant's constructor only stores
 * its path, and nothing is read until getCreature is first called on that constant. getCreature
 * hands the path to Creature.readFrom, keeps the result in a field of that constant, and returns
 * the stored object on later calls. Enum constants are single JVM-wide instances, so every caller
 * asking the same constant shares that stored Creature. A failed read leaves the field null, so
 * the next call tries again.
 */
package de.prineria.heroes5designer.enums;

import de.prineria.heroes5designer.xml.Creature;

import javax.xml.bind.JAXBException;

/**
 * Declaration order fixes ordinal() and the order of values(), so inserting a constant in the
 * middle shifts the ordinal of every constant after it; add new constants just before the closing
 * semicolon when that order must be kept. Every path has one shape: the prefix
 * /GameMechanics/CREATURE/CREATUREs/, a faction folder (sometimes with a 3rd or Renegates
 * subfolder), the .xdb file name, then the fragment #xpointer(/CREATURE), which names the CREATURE
 * element in XPointer syntax; how that fragment is resolved is up to Creature.readFrom.
 */
public enum CreatureID
{
	/**
	 * Declared first, so it has ordinal 0 and heads values(); its path points at None.xdb and
	 * getCreature loads it like any other constant, so it yields an object only if that file can
	 * be read.
	 */
	CREATURE_UNKNOWN("/GameMechanics/CREATURE/CREATUREs/None.xdb#xpointer(/CREATURE)"),

	/**
	 * From here to CREATURE_ARCHANGEL the entries share the Haven folder; each names its own file,
	 * so reordering lines within a group changes ordinals but not which file a constant loads.
	 */
	CREATURE_PEASANT("/GameMechanics/CREATURE/CREATUREs/Haven/Peasant.xdb#xpointer(/CREATURE)"),
	CREATURE_MILITIAMAN("/GameMechanics/CREATURE/CREATUREs/Haven/Militiaman.xdb#xpointer(/CREATURE)"),
	CREATURE_ARCHER("/GameMechanics/CREATURE/CREATUREs/Haven/Archer.xdb#xpointer(/CREATURE)"),
	CREATURE_MARKSMAN("/GameMechanics/CREATURE/CREATUREs/Haven/Marksman.xdb#xpointer(/CREATURE)"),
	CREATURE_FOOTMAN("/GameMechanics/CREATURE/CREATUREs/Haven/Footman.xdb#xpointer(/CREATURE)"),
	CREATURE_SWORDSMAN("/GameMechanics/CREATURE/CREATUREs/Haven/Swordsman.xdb#xpointer(/CREATURE)"),
	CREATURE_GRIFFIN("/GameMechanics/CREATURE/CREATUREs/Haven/Griffin.xdb#xpointer(/CREATURE)"),
	CREATURE_ROYAL_GRIFFIN("/GameMechanics/CREATURE/CREATUREs/Haven/Royal_Griffin.xdb#xpointer(/CREATURE)"),
	CREATURE_PRIEST("/GameMechanics/CREATURE/CREATUREs/Haven/Priest.xdb#xpointer(/CREATURE)"),
	CREATURE_CLERIC("/GameMechanics/CREATURE/CREATUREs/Haven/Cleric.xdb#xpointer(/CREATURE)"),
	CREATURE_CAVALIER("/GameMechanics/CREATURE/CREATUREs/Haven/Cavalier.xdb#xpointer(/CREATURE)"),
	CREATURE_PALADIN("/GameMechanics/CREATURE/CREATUREs/Haven/Paladin.xdb#xpointer(/CREATURE)"),
	CREATURE_ANGEL("/GameMechanics/CREATURE/CREATUREs/Haven/Angel.xdb#xpointer(/CREATURE)"),
	CREATURE_ARCHANGEL("/GameMechanics/CREATURE/CREATUREs/Haven/Archangel.xdb#xpointer(/CREATURE)"),

	/**
	 * The constant name and the file name are independent strings: CREATURE_CERBERI loads
	 * Cerberius.xdb and CREATURE_ARCHDEVIL loads ArchDevil_.xdb, so a new path has to be copied
	 * from the actual file name rather than built from the constant name.
	 */
	CREATURE_FAMILIAR("/GameMechanics/CREATURE/CREATUREs/Inferno/Familiar.xdb#xpointer(/CREATURE)"),
	CREATURE_IMP("/GameMechanics/CREATURE/CREATUREs/Inferno/Imp.xdb#xpointer(/CREATURE)"),
	CREATURE_DEMON("/GameMechanics/CREATURE/CREATUREs/Inferno/Demon.xdb#xpointer(/CREATURE)"),
	CREATURE_HORNED_DEMON("/GameMechanics/CREATURE/CREATUREs/Inferno/HornedDemon.xdb#xpointer(/CREATURE)"),
	CREATURE_HELL_HOUND("/GameMechanics/CREATURE/CREATUREs/Inferno/HellHound.xdb#xpointer(/CREATURE)"),
	CREATURE_CERBERI("/GameMechanics/CREATURE/CREATUREs/Inferno/Cerberius.xdb#xpointer(/CREATURE)"),
	CREATURE_SUCCUBUS("/GameMechanics/CREATURE/CREATUREs/Inferno/Succubus.xdb#xpointer(/CREATURE)"),
	CREATURE_INFERNAL_SUCCUBUS("/GameMechanics/CREATURE/CREATUREs/Inferno/InfernalSuccubus.xdb#xpointer(/CREATURE)"),
	CREATURE_NIGHTMARE("/GameMechanics/CREATURE/CREATUREs/Inferno/Nightmare.xdb#xpointer(/CREATURE)"),
	CREATURE_FRIGHTFUL_NIGHTMARE("/GameMechanics/CREATURE/CREATUREs/Inferno/FrightfulNightmare.xdb#xpointer(/CREATURE)"),
	CREATURE_PIT_FIEND("/GameMechanics/CREATURE/CREATUREs/Inferno/PitFiend.xdb#xpointer(/CREATURE)"),
	CREATURE_BALOR("/GameMechanics/CREATURE/CREATUREs/Inferno/Balor.xdb#xpointer(/CREATURE)"),
	CREATURE_DEVIL("/GameMechanics/CREATURE/CREATUREs/Inferno/Devil.xdb#xpointer(/CREATURE)"),
	CREATURE_ARCHDEVIL("/GameMechanics/CREATURE/CREATUREs/Inferno/ArchDevil_.xdb#xpointer(/CREATURE)"),

	/**
	 * File names in this folder join words with underscores (Skeleton_Archer.xdb), while the
	 * Inferno entries above use joined capitals (HornedDemon.xdb), so spelling must be checked per
	 * folder when adding an entry.
	 */
	CREATURE_SKELETON("/GameMechanics/CREATURE/CREATUREs/Necropolis/Skeleton.xdb#xpointer(/CREATURE)"),
	CREATURE_SKELETON_ARCHER("/GameMechanics/CREATURE/CREATUREs/Necropolis/Skeleton_Archer.xdb#xpointer(/CREATURE)"),
	CREATURE_WALKING_DEAD("/GameMechanics/CREATURE/CREATUREs/Necropolis/Walking_Dead.xdb#xpointer(/CREATURE)"),
	CREATURE_ZOMBIE("/GameMechanics/CREATURE/CREATUREs/Necropolis/Zombie.xdb#xpointer(/CREATURE)"),
	CREATURE_MANES("/GameMechanics/CREATURE/CREATUREs/Necropolis/Manes.xdb#xpointer(/CREATURE)"),
	CREATURE_GHOST("/GameMechanics/CREATURE/CREATUREs/Necropolis/Ghosts.xdb#xpointer(/CREATURE)"),
	CREATURE_VAMPIRE("/GameMechanics/CREATURE/CREATUREs/Necropolis/Vampire.xdb#xpointer(/CREATURE)"),
	CREATURE_VAMPIRE_LORD("/GameMechanics/CREATURE/CREATUREs/Necropolis/Vampire_Lord.xdb#xpointer(/CREATURE)"),
	CREATURE_LICH("/GameMechanics/CREATURE/CREATUREs/Necropolis/Lich.xdb#xpointer(/CREATURE)"),
	CREATURE_DEMILICH("/GameMechanics/CREATURE/CREATUREs/Necropolis/Demilich.xdb#xpointer(/CREATURE)"),
	CREATURE_WIGHT("/GameMechanics/CREATURE/CREATUREs/Necropolis/Wight.xdb#xpointer(/CREATURE)"),
	CREATURE_WRAITH("/GameMechanics/CREATURE/CREATUREs/Necropolis/Wraith.xdb#xpointer(/CREATURE)"),
	CREATURE_BONE_DRAGON("/GameMechanics/CREATURE/CREATUREs/Necropolis/Bone_Dragon.xdb#xpointer(/CREATURE)"),
	CREATURE_SHADOW_DRAGON("/GameMechanics/CREATURE/CREATUREs/Necropolis/Shadow_Dragon.xdb#xpointer(/CREATURE)"),

	/**
	 * Same layout as the groups above, all under the Preserve folder with underscore-separated
	 * file names such as Blade_Juggler.xdb.
	 */
	CREATURE_PIXIE("/GameMechanics/CREATURE/CREATUREs/Preserve/Pixie.xdb#xpointer(/CREATURE)"),
	CREATURE_SPRITE("/GameMechanics/CREATURE/CREATUREs/Preserve/Sprite.xdb#xpointer(/CREATURE)"),
	CREATURE_BLADE_JUGGLER("/GameMechanics/CREATURE/CREATUREs/Preserve/Blade_Juggler.xdb#xpointer(/CREATURE)"),
	CREATURE_WAR_DANCER("/GameMechanics/CREATURE/CREATUREs/Preserve/War_Dancer.xdb#xpointer(/CREATURE)"),
	CREATURE_WOOD_ELF("/GameMechanics/CREATURE/CREATUREs/Preserve/Wood_Elf.xdb#xpointer(/CREATURE)"),
	CREATURE_GRAND_ELF("/GameMechanics/CREATURE/CREATUREs/Preserve/Grand_Elf.xdb#xpointer(/CREATURE)"),
	CREATURE_DRUID("/GameMechanics/CREATURE/CREATUREs/Preserve/Druid.xdb#xpointer(/CREATURE)"),
	CREATURE_DRUID_ELDER("/GameMechanics/CREATURE/CREATUREs/Preserve/Druid_Elder.xdb#xpointer(/CREATURE)"),
	CREATURE_UNICORN("/GameMechanics/CREATURE/CREATUREs/Preserve/Unicorn.xdb#xpointer(/CREATURE)"),
	CREATURE_WAR_UNICORN("/GameMechanics/CREATURE/CREATUREs/Preserve/War_Unicorn.xdb#xpointer(/CREATURE)"),
	CREATURE_TREANT("/GameMechanics/CREATURE/CREATUREs/Preserve/Treant.xdb#xpointer(/CREATURE)"),
	CREATURE_TREANT_GUARDIAN("/GameMechanics/CREATURE/CREATUREs/Preserve/Treant_Guardian.xdb#xpointer(/CREATURE)"),
	CREATURE_GREEN_DRAGON("/GameMechanics/CREATURE/CREATUREs/Preserve/Green_Dragon.xdb#xpointer(/CREATURE)"),
	CREATURE_GOLD_DRAGON("/GameMechanics/CREATURE/CREATUREs/Preserve/Gold_Dragon.xdb#xpointer(/CREATURE)"),

	/**
	 * Academy entries; as elsewhere, a constant loads only the file written in its own string,
	 * whatever its neighbours hold.
	 */
	CREATURE_GREMLIN("/GameMechanics/CREATURE/CREATUREs/Academy/Gremlin.xdb#xpointer(/CREATURE)"),
	CREATURE_MASTER_GREMLIN("/GameMechanics/CREATURE/CREATUREs/Academy/Master_Gremlin.xdb#xpointer(/CREATURE)"),
	CREATURE_STONE_GARGOYLE("/GameMechanics/CREATURE/CREATUREs/Academy/Stone_Gargoyle.xdb#xpointer(/CREATURE)"),
	CREATURE_OBSIDIAN_GARGOYLE("/GameMechanics/CREATURE/CREATUREs/Academy/Obsidian_Gargoyle.xdb#xpointer(/CREATURE)"),
	CREATURE_IRON_GOLEM("/GameMechanics/CREATURE/CREATUREs/Academy/Iron_Golem.xdb#xpointer(/CREATURE)"),
	CREATURE_STEEL_GOLEM("/GameMechanics/CREATURE/CREATUREs/Academy/Steel_Golem.xdb#xpointer(/CREATURE)"),
	CREATURE_MAGI("/GameMechanics/CREATURE/CREATUREs/Academy/Magi.xdb#xpointer(/CREATURE)"),
	CREATURE_ARCH_MAGI("/GameMechanics/CREATURE/CREATUREs/Academy/Arch_Magi.xdb#xpointer(/CREATURE)"),
	CREATURE_GENIE("/GameMechanics/CREATURE/CREATUREs/Academy/Genie.xdb#xpointer(/CREATURE)"),
	CREATURE_MASTER_GENIE("/GameMechanics/CREATURE/CREATUREs/Academy/Master_Genie.xdb#xpointer(/CREATURE)"),
	CREATURE_RAKSHASA("/GameMechanics/CREATURE/CREATUREs/Academy/Rakshasa.xdb#xpointer(/CREATURE)"),
	CREATURE_RAKSHASA_RUKH("/GameMechanics/CREATURE/CREATUREs/Academy/Rakshasa_Rukh.xdb#xpointer(/CREATURE)"),
	CREATURE_GIANT("/GameMechanics/CREATURE/CREATUREs/Academy/Giant.xdb#xpointer(/CREATURE)"),
	CREATURE_TITAN("/GameMechanics/CREATURE/CREATUREs/Academy/Titan.xdb#xpointer(/CREATURE)"),

	/**
	 * Dungeon entries; these plain-folder files are separate from the Dungeon/3rd files further
	 * down, even where the creature names resemble each other.
	 */
	CREATURE_SCOUT("/GameMechanics/CREATURE/CREATUREs/Dungeon/Scout.xdb#xpointer(/CREATURE)"),
	CREATURE_ASSASSIN("/GameMechanics/CREATURE/CREATUREs/Dungeon/Assassin.xdb#xpointer(/CREATURE)"),
	CREATURE_WITCH("/GameMechanics/CREATURE/CREATUREs/Dungeon/Witch.xdb#xpointer(/CREATURE)"),
	CREATURE_BLOOD_WITCH("/GameMechanics/CREATURE/CREATUREs/Dungeon/Blood_Witch.xdb#xpointer(/CREATURE)"),
	CREATURE_MINOTAUR("/GameMechanics/CREATURE/CREATUREs/Dungeon/Minotaur.xdb#xpointer(/CREATURE)"),
	CREATURE_MINOTAUR_KING("/GameMechanics/CREATURE/CREATUREs/Dungeon/Minotaur_King.xdb#xpointer(/CREATURE)"),
	CREATURE_RIDER("/GameMechanics/CREATURE/CREATUREs/Dungeon/Rider.xdb#xpointer(/CREATURE)"),
	CREATURE_RAVAGER("/GameMechanics/CREATURE/CREATUREs/Dungeon/Ravager.xdb#xpointer(/CREATURE)"),
	CREATURE_HYDRA("/GameMechanics/CREATURE/CREATUREs/Dungeon/Hydra.xdb#xpointer(/CREATURE)"),
	CREATURE_CHAOS_HYDRA("/GameMechanics/CREATURE/CREATUREs/Dungeon/Chaos_Hydra.xdb#xpointer(/CREATURE)"),
	CREATURE_MATRON("/GameMechanics/CREATURE/CREATUREs/Dungeon/Matron.xdb#xpointer(/CREATURE)"),
	CREATURE_MATRIARCH("/GameMechanics/CREATURE/CREATUREs/Dungeon/Matriarch.xdb#xpointer(/CREATURE)"),
	CREATURE_DEEP_DRAGON("/GameMechanics/CREATURE/CREATUREs/Dungeon/Deep_Dragon.xdb#xpointer(/CREATURE)"),
	CREATURE_BLACK_DRAGON("/GameMechanics/CREATURE/CREATUREs/Dungeon/Black_Dragon.xdb#xpointer(/CREATURE)"),

	/**
	 * These Neutrals entries and the later Neutrals block read from the same folder but are
	 * declared apart, so their ordinals are not contiguous.
	 */
	CREATURE_FIRE_ELEMENTAL("/GameMechanics/CREATURE/CREATUREs/Neutrals/Fire_Elemental.xdb#xpointer(/CREATURE)"),
	CREATURE_WATER_ELEMENTAL("/GameMechanics/CREATURE/CREATUREs/Neutrals/Water_Elemental.xdb#xpointer(/CREATURE)"),
	CREATURE_EARTH_ELEMENTAL("/GameMechanics/CREATURE/CREATUREs/Neutrals/Earth_Elemental.xdb#xpointer(/CREATURE)"),
	CREATURE_AIR_ELEMENTAL("/GameMechanics/CREATURE/CREATUREs/Neutrals/Air_Elemental.xdb#xpointer(/CREATURE)"),
	CREATURE_BLACK_KNIGHT("/GameMechanics/CREATURE/CREATUREs/Neutrals/Black_Knight.xdb#xpointer(/CREATURE)"),
	CREATURE_DEATH_KNIGHT("/GameMechanics/CREATURE/CREATUREs/Neutrals/Death_Knight.xdb#xpointer(/CREATURE)"),
	CREATURE_PHOENIX("/GameMechanics/CREATURE/CREATUREs/Neutrals/Phoenix.xdb#xpointer(/CREATURE)"),

	/**
	 * CREATURE_BEAR_RIDER and CREATURE_BLACKBEAR_RIDER load files spelled Bear_Raider.xdb and
	 * Blackbear_Raider.xdb; only the path string decides which file is read.
	 */
	CREATURE_DEFENDER("/GameMechanics/CREATURE/CREATUREs/Dwarf/Defender.xdb#xpointer(/CREATURE)"),
	CREATURE_STOUT_DEFENDER("/GameMechanics/CREATURE/CREATUREs/Dwarf/Stout_Defender.xdb#xpointer(/CREATURE)"),
	CREATURE_AXE_FIGHTER("/GameMechanics/CREATURE/CREATUREs/Dwarf/Axe_Fighter.xdb#xpointer(/CREATURE)"),
	CREATURE_AXE_THROWER("/GameMechanics/CREATURE/CREATUREs/Dwarf/Axe_Thrower.xdb#xpointer(/CREATURE)"),
	CREATURE_BEAR_RIDER("/GameMechanics/CREATURE/CREATUREs/Dwarf/Bear_Raider.xdb#xpointer(/CREATURE)"),
	CREATURE_BLACKBEAR_RIDER("/GameMechanics/CREATURE/CREATUREs/Dwarf/Blackbear_Raider.xdb#xpointer(/CREATURE)"),
	CREATURE_BROWLER("/GameMechanics/CREATURE/CREATUREs/Dwarf/Brawler.xdb#xpointer(/CREATURE)"),
	CREATURE_BERSERKER("/GameMechanics/CREATURE/CREATUREs/Dwarf/Berserker.xdb#xpointer(/CREATURE)"),
	CREATURE_RUNE_MAGE("/GameMechanics/CREATURE/CREATUREs/Dwarf/Rune_Mage.xdb#xpointer(/CREATURE)"),
	CREATURE_FLAME_MAGE("/GameMechanics/CREATURE/CREATUREs/Dwarf/Flame_Mage.xdb#xpointer(/CREATURE)"),
	CREATURE_THANE("/GameMechanics/CREATURE/CREATUREs/Dwarf/Thane.xdb#xpointer(/CREATURE)"),
	CREATURE_WARLORD("/GameMechanics/CREATURE/CREATUREs/Dwarf/Warlord.xdb#xpointer(/CREATURE)"),

	/**
	 * These two still read from the Dwarf folder; the blank line before them only separates them
	 * in the source and has no effect on ordinals.
	 */
	CREATURE_FIRE_DRAGON("/GameMechanics/CREATURE/CREATUREs/Dwarf/Fire_Dragon.xdb#xpointer(/CREATURE)"),
	CREATURE_MAGMA_DRAGON("/GameMechanics/CREATURE/CREATUREs/Dwarf/Magma_Dragon.xdb#xpointer(/CREATURE)"),

	// Renegades
	CREATURE_LANDLORD("/GameMechanics/CREATURE/CREATUREs/Haven/Renegates/Landlord.xdb#xpointer(/CREATURE)"),
	/**
	 * Unlike the earlier Haven entries, these paths add a Renegates subfolder below Haven, so they
	 * resolve to other files than the first Haven group.
	 */
	CREATURE_LONGBOWMAN("/GameMechanics/CREATURE/CREATUREs/Haven/Renegates/Longbowman.xdb#xpointer(/CREATURE)"),
	CREATURE_VINDICATOR("/GameMechanics/CREATURE/CREATUREs/Haven/Renegates/Vindicator.xdb#xpointer(/CREATURE)"),
	CREATURE_BATTLE_GRIFFIN("/GameMechanics/CREATURE/CREATUREs/Haven/Renegates/BattleGriffin.xdb#xpointer(/CREATURE)"),
	CREATURE_ZEALOT("/GameMechanics/CREATURE/CREATUREs/Haven/Renegates/Zealot.xdb#xpointer(/CREATURE)"),
	CREATURE_CHAMPION("/GameMechanics/CREATURE/CREATUREs/Haven/Renegates/Champion.xdb#xpointer(/CREATURE)"),
	CREATURE_SERAPH("/GameMechanics/CREATURE/CREATUREs/Haven/Renegates/Seraph.xdb#xpointer(/CREATURE)"),

	// Neutrals
	CREATURE_WOLF("/GameMechanics/CREATURE/CREATUREs/Neutrals/Wolf.xdb#xpointer(/CREATURE)"),
	/**
	 * Same Neutrals folder as the block starting at CREATURE_FIRE_ELEMENTAL, but with
	 * joined-capital file names such as SnowApe.xdb.
	 */
	CREATURE_SNOW_APE("/GameMechanics/CREATURE/CREATUREs/Neutrals/SnowApe.xdb#xpointer(/CREATURE)"),
	CREATURE_MANTICORE("/GameMechanics/CREATURE/CREATUREs/Neutrals/Manticore.xdb#xpointer(/CREATURE)"),
	CREATURE_MUMMY("/GameMechanics/CREATURE/CREATUREs/Neutrals/Mummy.xdb#xpointer(/CREATURE)"),

	// Orcs
	CREATURE_GOBLIN("/GameMechanics/CREATURE/CREATUREs/Orcs/Goblin1.xdb#xpointer(/CREATURE)"),
	/**
	 * The Orcs files are numbered rather than named per creature, e.g. CREATURE_GOBLIN reads
	 * Goblin1.xdb and CREATURE_GOBLIN_TRAPPER reads Goblin2.xdb; the constant name is the only
	 * readable label telling each pair apart.
	 */
	CREATURE_GOBLIN_TRAPPER("/GameMechanics/CREATURE/CREATUREs/Orcs/Goblin2.xdb#xpointer(/CREATURE)"),
	CREATURE_CENTAUR("/GameMechanics/CREATURE/CREATUREs/Orcs/Centaur1.xdb#xpointer(/CREATURE)"),
	CREATURE_CENTAUR_NOMAD("/GameMechanics/CREATURE/CREATUREs/Orcs/Centaur2.xdb#xpointer(/CREATURE)"),
	CREATURE_ORC_WARRIOR("/GameMechanics/CREATURE/CREATUREs/Orcs/Orc1.xdb#xpointer(/CREATURE)"),
	CREATURE_ORC_SLAYER("/GameMechanics/CREATURE/CREATUREs/Orcs/Orc2.xdb#xpointer(/CREATURE)"),
	CREATURE_SHAMAN("/GameMechanics/CREATURE/CREATUREs/Orcs/Shaman1.xdb#xpointer(/CREATURE)"),
	CREATURE_SHAMAN_WITCH("/GameMechanics/CREATURE/CREATUREs/Orcs/Shaman2.xdb#xpointer(/CREATURE)"),
	CREATURE_ORCCHIEF_BUTCHER("/GameMechanics/CREATURE/CREATUREs/Orcs/OrcChief1.xdb#xpointer(/CREATURE)"),
	CREATURE_ORCCHIEF_EXECUTIONER("/GameMechanics/CREATURE/CREATUREs/Orcs/OrcChief2.xdb#xpointer(/CREATURE)"),
	CREATURE_WYVERN("/GameMechanics/CREATURE/CREATUREs/Orcs/Wyvern1.xdb#xpointer(/CREATURE)"),
	CREATURE_WYVERN_POISONOUS("/GameMechanics/CREATURE/CREATUREs/Orcs/Wyvern2.xdb#xpointer(/CREATURE)"),
	CREATURE_CYCLOP("/GameMechanics/CREATURE/CREATUREs/Orcs/Cyclop1.xdb#xpointer(/CREATURE)"),
	CREATURE_CYCLOP_UNTAMED("/GameMechanics/CREATURE/CREATUREs/Orcs/Cyclop2.xdb#xpointer(/CREATURE)"),

	// Inferno 3rd gen units
	CREATURE_QUASIT("/GameMechanics/CREATURE/CREATUREs/Inferno/3rd/Quasit.xdb#xpointer(/CREATURE)"),
	/**
	 * Each 3rd gen block, this one and the six that follow, points into a 3rd subfolder of its
	 * faction folder, with seven constants per block and one file per constant.
	 */
	CREATURE_HORNED_LEAPER("/GameMechanics/CREATURE/CREATUREs/Inferno/3rd/HornedLeaper.xdb#xpointer(/CREATURE)"),
	CREATURE_FIREBREATHER_HOUND("/GameMechanics/CREATURE/CREATUREs/Inferno/3rd/FirebreatherHound.xdb#xpointer(/CREATURE)"),
	CREATURE_SUCCUBUS_SEDUCER("/GameMechanics/CREATURE/CREATUREs/Inferno/3rd/SuccubusSeducer.xdb#xpointer(/CREATURE)"),
	CREATURE_HELLMARE("/GameMechanics/CREATURE/CREATUREs/Inferno/3rd/Hellmare.xdb#xpointer(/CREATURE)"),
	CREATURE_PIT_SPAWN("/GameMechanics/CREATURE/CREATUREs/Inferno/3rd/PitSpawn.xdb#xpointer(/CREATURE)"),
	CREATURE_ARCH_DEMON("/GameMechanics/CREATURE/CREATUREs/Inferno/3rd/ArchDemon.xdb#xpointer(/CREATURE)"),

	// Dungeons 3rd gen units
	CREATURE_STALKER("/GameMechanics/CREATURE/CREATUREs/Dungeon/3rd/Stalker.xdb#xpointer(/CREATURE)"),
	/**
	 * A separate constant from CREATURE_BLOOD_WITCH: it loads BloodWitch2.xdb from the 3rd
	 * subfolder, not Blood_Witch.xdb, and gets its own cached object.
	 */
	CREATURE_BLOOD_WITCH_2("/GameMechanics/CREATURE/CREATUREs/Dungeon/3rd/BloodWitch2.xdb#xpointer(/CREATURE)"),
	CREATURE_MINOTAUR_CAPTAIN("/GameMechanics/CREATURE/CREATUREs/Dungeon/3rd/MinotaurCaptain.xdb#xpointer(/CREATURE)"),
	CREATURE_BLACK_RIDER("/GameMechanics/CREATURE/CREATUREs/Dungeon/3rd/BlackRider.xdb#xpointer(/CREATURE)"),
	CREATURE_ACIDIC_HYDRA("/GameMechanics/CREATURE/CREATUREs/Dungeon/3rd/AcidicHydra.xdb#xpointer(/CREATURE)"),
	CREATURE_SHADOW_MISTRESS("/GameMechanics/CREATURE/CREATUREs/Dungeon/3rd/ShadowMistress.xdb#xpointer(/CREATURE)"),
	CREATURE_RED_DRAGON("/GameMechanics/CREATURE/CREATUREs/Dungeon/3rd/RedDragon.xdb#xpointer(/CREATURE)"),

	// Preserve 3rd gen units
	CREATURE_DRYAD("/GameMechanics/CREATURE/CREATUREs/Preserve/3rd/Dryad.xdb#xpointer(/CREATURE)"),
	CREATURE_BLADE_SINGER("/GameMechanics/CREATURE/CREATUREs/Preserve/3rd/BladeSinger.xdb#xpointer(/CREATURE)"),
	CREATURE_SHARP_SHOOTER("/GameMechanics/CREATURE/CREATUREs/Preserve/3rd/SharpShooter.xdb#xpointer(/CREATURE)"),
	CREATURE_HIGH_DRUID("/GameMechanics/CREATURE/CREATUREs/Preserve/3rd/HighDruid.xdb#xpointer(/CREATURE)"),
	CREATURE_WHITE_UNICORN("/GameMechanics/CREATURE/CREATUREs/Preserve/3rd/WhiteUnicorn.xdb#xpointer(/CREATURE)"),
	CREATURE_ANGER_TREANT("/GameMechanics/CREATURE/CREATUREs/Preserve/3rd/AngerTreant.xdb#xpointer(/CREATURE)"),
	CREATURE_RAINBOW_DRAGON("/GameMechanics/CREATURE/CREATUREs/Preserve/3rd/RainbowDragon.xdb#xpointer(/CREATURE)"),

	// Necropolis 3rd gen units
	CREATURE_SKELETON_WARRIOR("/GameMechanics/CREATURE/CREATUREs/Necropolis/3rd/SkeletonWarrior.xdb#xpointer(/CREATURE)"),
	CREATURE_DISEASE_ZOMBIE("/GameMechanics/CREATURE/CREATUREs/Necropolis/3rd/DiseaseZombie.xdb#xpointer(/CREATURE)"),
	CREATURE_POLTERGEIST("/GameMechanics/CREATURE/CREATUREs/Necropolis/3rd/Poltergeist.xdb#xpointer(/CREATURE)"),
	CREATURE_NOSFERATU("/GameMechanics/CREATURE/CREATUREs/Necropolis/3rd/Nosferatu.xdb#xpointer(/CREATURE)"),
	CREATURE_LICH_MASTER("/GameMechanics/CREATURE/CREATUREs/Necropolis/3rd/LichMaster.xdb#xpointer(/CREATURE)"),
	CREATURE_BANSHEE("/GameMechanics/CREATURE/CREATUREs/Necropolis/3rd/Banshee.xdb#xpointer(/CREATURE)"),
	CREATURE_HORROR_DRAGON("/GameMechanics/CREATURE/CREATUREs/Necropolis/3rd/HorrorDragon.xdb#xpointer(/CREATURE)"),

	// Academy 3rd gen units
	CREATURE_GREMLIN_SABOTEUR("/GameMechanics/CREATURE/CREATUREs/Academy/3rd/GremlinSaboteur.xdb#xpointer(/CREATURE)"),
	CREATURE_MARBLE_GARGOYLE("/GameMechanics/CREATURE/CREATUREs/Academy/3rd/MarbleGargoyle.xdb#xpointer(/CREATURE)"),
	CREATURE_OBSIDIAN_GOLEM("/GameMechanics/CREATURE/CREATUREs/Academy/3rd/ObsidianGolem.xdb#xpointer(/CREATURE)"),
	CREATURE_COMBAT_MAGE("/GameMechanics/CREATURE/CREATUREs/Academy/3rd/CombatMage.xdb#xpointer(/CREATURE)"),
	CREATURE_DJINN_VIZIER("/GameMechanics/CREATURE/CREATUREs/Academy/3rd/DjinnVizier.xdb#xpointer(/CREATURE)"),
	CREATURE_RAKSHASA_KSHATRI("/GameMechanics/CREATURE/CREATUREs/Academy/3rd/RakshasaKshatri.xdb#xpointer(/CREATURE)"),
	CREATURE_STORM_LORD("/GameMechanics/CREATURE/CREATUREs/Academy/3rd/StormLord.xdb#xpointer(/CREATURE)"),

	// Dwarf 3rd gen units
	CREATURE_STONE_DEFENDER("/GameMechanics/CREATURE/CREATUREs/Dwarf/3rd/StoneDefender.xdb#xpointer(/CREATURE)"),
	CREATURE_HARPOONER("/GameMechanics/CREATURE/CREATUREs/Dwarf/3rd/Harpooner.xdb#xpointer(/CREATURE)"),
	CREATURE_WHITE_BEAR_RIDER("/GameMechanics/CREATURE/CREATUREs/Dwarf/3rd/WhiteBearRider.xdb#xpointer(/CREATURE)"),
	CREATURE_BATTLE_RAGER("/GameMechanics/CREATURE/CREATUREs/Dwarf/3rd/BattleRager.xdb#xpointer(/CREATURE)"),
	CREATURE_FLAME_KEEPER("/GameMechanics/CREATURE/CREATUREs/Dwarf/3rd/FlameKeeper.xdb#xpointer(/CREATURE)"),
	CREATURE_THUNDER_THANE("/GameMechanics/CREATURE/CREATUREs/Dwarf/3rd/ThunderThane.xdb#xpointer(/CREATURE)"),
	CREATURE_LAVA_DRAGON("/GameMechanics/CREATURE/CREATUREs/Dwarf/3rd/LavaDragon.xdb#xpointer(/CREATURE)"),

	// Orcs 3rd gen units
	CREATURE_GOBLIN_DEFILER("/GameMechanics/CREATURE/CREATUREs/Orcs/3rd/GoblinDefiler.xdb#xpointer(/CREATURE)"),
	CREATURE_CENTAUR_MARADEUR("/GameMechanics/CREATURE/CREATUREs/Orcs/3rd/CentaurMaradeur.xdb#xpointer(/CREATURE)"),
	CREATURE_ORC_WARMONGER("/GameMechanics/CREATURE/CREATUREs/Orcs/3rd/OrcWarmonger.xdb#xpointer(/CREATURE)"),
	CREATURE_SHAMAN_HAG("/GameMechanics/CREATURE/CREATUREs/Orcs/3rd/ShamanHag.xdb#xpointer(/CREATURE)"),
	CREATURE_ORCCHIEF_CHIEFTAIN("/GameMechanics/CREATURE/CREATUREs/Orcs/3rd/OrcchiefChieftain.xdb#xpointer(/CREATURE)"),
	CREATURE_WYVERN_PAOKAI("/GameMechanics/CREATURE/CREATUREs/Orcs/3rd/WyvernPaokai.xdb#xpointer(/CREATURE)"),
	CREATURE_CYCLOP_BLOODEYED("/GameMechanics/CREATURE/CREATUREs/Orcs/3rd/CyclopBloodeyed.xdb#xpointer(/CREATURE)"),

	/**
	 * The lone semicolon ends the constant list; Java requires it before the fields and
	 * constructor, and the trailing comma after the last constant is allowed.
	 */
	;

	/**
	 * Set once by the constructor and final, so the same path is reused on every retry after a
	 * failed read.
	 */
	private final String definitionPath;
	/**
	 * Lazily filled holder for the parsed definition: null until a read succeeds, then the
	 * reference every later getCreature call returns. It is mutable state on an enum constant, so
	 * it lasts as long as the enum class stays loaded.
	 */
	private Creature creature;

	/**
	 * Enum constructors are implicitly private and run once per constant when the enum class
	 * initializes; only the path is stored here, so initializing the class reads no files and
	 * cannot fail on a missing definition.
	 */
	CreatureID(final String path)
	{
		this.definitionPath = path;
	}

	/**
	 * Example: the first CREATURE_PEASANT.getCreature() finds creature == null, passes the
	 * Haven/Peasant.xdb path with its xpointer fragment to Creature.readFrom and stores the
	 * result; a second call skips the block and returns the same reference. Callers must be ready
	 * for null, which is returned whenever the read fails.
	 */
	public Creature getCreature() {
		// null stands for both never loaded and last load failed, so a failing constant is retried
		// on each call instead of staying empty for good.
		if (creature == null) {
			try {
				// The field is assigned only if readFrom returns normally; on an exception it
				// keeps its earlier null.
				creature = Creature.readFrom(definitionPath);
			}
			catch (JAXBException e)
			{
				// The JAXBException is printed to standard error and not rethrown, so the caller
				// sees the failure only as the null returned below.
				e.printStackTrace();
			}
		}
		// If readFrom itself returned null, the field stays null as well and the read is repeated
		// on the next call, just as after an exception.
		return creature;
	}
}
