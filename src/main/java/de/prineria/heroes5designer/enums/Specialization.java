/*
 * Each constant describes one hero specialization by its race, its SpecializationType and optional
 * file stems for its description folder and icon, while its name, description, icon and resource
 * paths are filled in later at runtime. loadResources(LoadProgress) searches the game data under
 * Constants.path for each constant's icon and text files. It stores the results in the constant's
 * mutable fields, in the static images map and in the defaults lookup. getDefault turns a name
 * path and icon path back into a constant using that lookup, so it only finds matches after
 * loading. The comparator sorts by race, then type, then loaded name, so the order can change once
 * names are loaded.
 */
package de.prineria.heroes5designer.enums;

import de.prineria.heroes5designer.Constants;
import de.prineria.heroes5designer.LoadProgress;
import de.prineria.heroes5designer.Util;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.AbstractMap;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum Specialization
{

	/**
	 * Uses the Custom type and no file stems, so both filename getters derive "none" from the
	 * constant name.
	 */
	HERO_SPEC_NONE(Race.TOWN_NO_TYPE, SpecializationType.Custom),
	// Heaven
	HERO_SPEC_VESSEL_OF_ELRATH(Race.TOWN_HEAVEN, SpecializationType.Campaign),
	/**
	 * A single string sets the Normal type and uses the same stem for both the description folder
	 * and the icon file.
	 */
	HERO_SPEC_HASTE(Race.TOWN_HEAVEN, "Expediter"),
	HERO_SPEC_JOUSTING(Race.TOWN_HEAVEN, SpecializationType.CreatureNone, "Jouster"),
	HERO_SPEC_LOGISTICS(Race.TOWN_HEAVEN, "Wanderer"),
	HERO_SPEC_SUZERAIN(Race.TOWN_HEAVEN, SpecializationType.Campaign),
	HERO_SPEC_WAR_MACHINES(Race.TOWN_HEAVEN, "Artilleryman"),
	/**
	 * With two strings, the first is the description folder stem and the second is the icon stem;
	 * they may differ, as here.
	 */
	HERO_SPEC_WHITE_KNIGHT(Race.TOWN_HEAVEN, SpecializationType.Campaign, "White_Knight", "White_Khight"),
	HERO_SPEC_CHOSEN_BY_GODS(Race.TOWN_HEAVEN, SpecializationType.Campaign, "ChosenByGods", "The_Chosen_by_Gods"),
	// Academy
	HERO_SPEC_DISRUPTER(Race.TOWN_ACADEMY),
	HERO_SPEC_FEATHER_MAGE(Race.TOWN_ACADEMY),
	HERO_SPEC_INEXHAUSTIBLE(Race.TOWN_ACADEMY),
	HERO_SPEC_MASTER_OF_ELEMENTS(Race.TOWN_ACADEMY, SpecializationType.Campaign),
	HERO_SPEC_RADIANT(Race.TOWN_ACADEMY),
	HERO_SPEC_WEILDER_OF_FIRE(Race.TOWN_ACADEMY),
	// Elves
	HERO_SPEC_BLADE_MASTER(Race.TOWN_PRESERVE, SpecializationType.Creature2),
	HERO_SPEC_CALL_OF_THE_WASP(Race.TOWN_PRESERVE),
	HERO_SPEC_ELVEN_FURY(Race.TOWN_PRESERVE),
	HERO_SPEC_FOREST_GUARDIAN(Race.TOWN_PRESERVE),
	HERO_SPEC_ELVEN_VOLLEY(Race.TOWN_PRESERVE, SpecializationType.Campaign),
	HERO_SPEC_TALENTED_WARRIOR(Race.TOWN_PRESERVE),
	HERO_SPEC_WAYLAYER(Race.TOWN_PRESERVE),
	// Dwarves
	HERO_SPEC_BORDERGUARD(Race.TOWN_FORTRESS, SpecializationType.Campaign, "Border_Guard"),
	HERO_SPEC_COURTIER(Race.TOWN_FORTRESS, SpecializationType.Campaign),
	HERO_SPEC_ECONOMIST(Race.TOWN_FORTRESS),
	HERO_SPEC_MOUNTAIN_KING(Race.TOWN_FORTRESS, SpecializationType.Campaign),
	HERO_SPEC_RESEARCHER(Race.TOWN_FORTRESS),
	HERO_SPEC_SACRED_HAMMER(Race.TOWN_FORTRESS),
	HERO_SPEC_STORMCALLER(Race.TOWN_FORTRESS),
	// Dungeon
	HERO_SPEC_DARK_ACOLYTE(Race.TOWN_DUNGEON),
	HERO_SPEC_EVASIVE(Race.TOWN_DUNGEON, SpecializationType.Campaign),
	HERO_SPEC_MASTER_OF_INITIATIVE(Race.TOWN_DUNGEON, SpecializationType.Campaign, "MasterOfInitiative", "Prudent"),
	HERO_SPEC_MATRON_SALVO(Race.TOWN_DUNGEON),
	HERO_SPEC_POISONER(Race.TOWN_DUNGEON),
	HERO_SPEC_POWER_BARGAIN(Race.TOWN_DUNGEON),
	HERO_SPEC_PRUDENT(Race.TOWN_DUNGEON, SpecializationType.Campaign),
	HERO_SPEC_SAVAGE(Race.TOWN_DUNGEON, SpecializationType.Creature1),
	// Necromancy
	HERO_SPEC_AVATAR_OF_DEATH(Race.TOWN_NECROMANCY, SpecializationType.Campaign),
	HERO_SPEC_DARK_EMISSARY(Race.TOWN_NECROMANCY),
	HERO_SPEC_EMPIRIC(Race.TOWN_NECROMANCY),
	HERO_SPEC_HEIR_OF_UNDEAD(Race.TOWN_NECROMANCY, SpecializationType.Campaign, "Heir_of_Undeath"),
	HERO_SPEC_MALEDICTOR(Race.TOWN_NECROMANCY),
	HERO_SPEC_MIND_CLEANER(Race.TOWN_NECROMANCY),
	HERO_SPEC_REANIMATOR(Race.TOWN_NECROMANCY),
	HERO_SPEC_SOULHUNTER(Race.TOWN_NECROMANCY),
	// Inferno
	HERO_SPEC_BEATER(Race.TOWN_INFERNO),
	HERO_SPEC_BOMBARDIER(Race.TOWN_INFERNO),
	HERO_SPEC_FLAGBEARER_OF_DARKNESS(Race.TOWN_INFERNO),
	HERO_SPEC_FURIOUS(Race.TOWN_INFERNO, SpecializationType.Campaign),
	HERO_SPEC_GATE_KEEPER(Race.TOWN_INFERNO),
	HERO_SPEC_HYPNOTIST(Race.TOWN_INFERNO),
	HERO_SPEC_IMPREGNABLE(Race.TOWN_INFERNO),
	// Stronghold
	HERO_SPEC_BLOODDRINKER(Race.TOWN_STRONGHOLD),
	HERO_SPEC_DEMON_HUNTER(Race.TOWN_STRONGHOLD),
	HERO_SPEC_GOBLIN_KING(Race.TOWN_STRONGHOLD, SpecializationType.Creature1),
	HERO_SPEC_OFFENDER(Race.TOWN_STRONGHOLD),
	HERO_SPEC_RASH(Race.TOWN_STRONGHOLD),
	HERO_SPEC_WAR_LEADER(Race.TOWN_STRONGHOLD),

	// Campaign
	HERO_SPEC_INFERNAL_MACHINE(Race.TOWN_PRESERVE, SpecializationType.Campaign),
	HERO_SPEC_TIME_SHIFT(Race.TOWN_ACADEMY, SpecializationType.Campaign, "Time_Shifter", "TimeShift"),
	// Creatures
	HERO_SPEC_ARCHERS(Race.TOWN_HEAVEN, SpecializationType.Creature2, "Archer_Commander"),
	HERO_SPEC_AXE_MASTER(Race.TOWN_FORTRESS, SpecializationType.Creature2),
	HERO_SPEC_BEAR_RIDERS(Race.TOWN_FORTRESS, SpecializationType.Creature3, "Rider"),
	HERO_SPEC_CENTAUR_MISTRESS(Race.TOWN_STRONGHOLD, SpecializationType.Creature2),
	HERO_SPEC_DEFENDER(Race.TOWN_FORTRESS, SpecializationType.Creature1, "Defender", "Defender_ability"),
	HERO_SPEC_ELVES(Race.TOWN_PRESERVE, SpecializationType.Creature3, "Hunter"),
	HERO_SPEC_FOOTMEN(Race.TOWN_HEAVEN, SpecializationType.Creature3, "Infantry_Commander"),
	HERO_SPEC_GOLEMS(Race.TOWN_ACADEMY, SpecializationType.Creature3, "Machinist"),
	HERO_SPEC_GREMLINS(Race.TOWN_ACADEMY, SpecializationType.Creature1, "Artisan"),
	HERO_SPEC_GRIFFINS(Race.TOWN_HEAVEN, SpecializationType.Creature4, "Griffon_Commander"),
	HERO_SPEC_GRIM_FIGHTER(Race.TOWN_STRONGHOLD, SpecializationType.Creature3),
	HERO_SPEC_HOUNDS(Race.TOWN_INFERNO, SpecializationType.Creature3, "Breeder"),
	HERO_SPEC_MAGES(Race.TOWN_ACADEMY, SpecializationType.Creature4, "Mentor"),
	HERO_SPEC_MAGISTER(Race.TOWN_FORTRESS, SpecializationType.Creature4),
	HERO_SPEC_MINOTAURS(Race.TOWN_DUNGEON, SpecializationType.Creature3, "Slaveholder"),
	HERO_SPEC_ORC_ELDER(Race.TOWN_STRONGHOLD, SpecializationType.Creature4),
	HERO_SPEC_PEASANTS(Race.TOWN_HEAVEN, SpecializationType.Creature1, "Squire"),
	HERO_SPEC_RIDERS(Race.TOWN_DUNGEON, SpecializationType.CreatureNone, "Lizard_Breeder"),
	HERO_SPEC_SUCCUBUSES(Race.TOWN_INFERNO, SpecializationType.Creature4, "Temptress"),
	HERO_SPEC_UNICORNS(Race.TOWN_PRESERVE, SpecializationType.Creature4, "Unicorn_Trainer"),
	/**
	 * The icon stem differs from the description stem, so the two lookups in loadResources probe
	 * different file names.
	 */
	HERO_SPEC_VAMPIRES(Race.TOWN_NECROMANCY, SpecializationType.Creature4, "Vamipre_Princess",
					"Vampire_Princess"),
	HERO_SPEC_WITCHES(Race.TOWN_DUNGEON, SpecializationType.Creature2, "Seducer"),
	HERO_SPEC_WYVERN_TAMER(Race.TOWN_STRONGHOLD, SpecializationType.CreatureNone),
	HERO_SPEC_ZOMBIES(Race.TOWN_NECROMANCY, SpecializationType.Creature2, "Zombie_Leader");

	/**
	 * Holds entries only for constants whose icon file was found by the last load; getImage falls
	 * back to the fail image for the rest.
	 */
	private static final EnumMap<Specialization, Image> images = new EnumMap<>(Specialization.class);
	/**
	 * The key pairs a lowercased name path with the DDS form of the lowercased icon path; if two
	 * constants produce the same key, the one declared later overwrites the earlier.
	 */
	private static final HashMap<Map.Entry<String, String>, Specialization> defaults = new HashMap<>();

    private final Race category;
	private final SpecializationType type;
	private final String defaultDescriptionFilename;
    private final String defaultIconFilename;
    /**
     * Shared instance; because it reads loaded names, sorting the same constants before and after
     * loadResources can give different orders.
     */
    public static final Comparator<Specialization> comparator = new SpecializationComparator();

	/**
	 * Orders by race, then type, both in enum declaration order, then by loaded name. Names are
	 * only compared once both have been loaded; one without a name goes after one with a name.
	 */
	static class SpecializationComparator implements Comparator<Specialization>
	{
		@Override
		public int compare(Specialization o1, Specialization o2) {
			if (o1.category == o2.category) {
				if (o1.type == o2.type) {
					if (o1.getName() != null && o2.getName() != null) {
						return o1.getName().compareTo(o2.getName());
					}
					// Boolean.compare(false, true) is -1, so a named constant sorts before an
					// unnamed one, and two unnamed constants compare as equal.
					return Boolean.compare(o1.getName() == null, o2.getName() == null);
				}
				return o1.type.compareTo(o2.type);
			}
			return o1.category.compareTo(o2.category);
		}
	}

    private String name;
    private String description;
    private String iconPath;
    private String namePath;
    private String descPath;

	/**
	 * The casts are needed because a bare null pair would fit both the (Race, String, String) and
	 * the (Race, SpecializationType, String) overloads; this picks the Normal type with no stems.
	 */
	Specialization(Race category) {
		this(category, (String) null, (String) null);
	}

	Specialization(Race category, String fileName) {
        this(category, SpecializationType.Normal, fileName, fileName);
	}

	Specialization(Race category, String fileName, String iconName) {
        this(category, SpecializationType.Normal, fileName, iconName);
    }

	Specialization(Race category, SpecializationType secondaryCategory) {
        this(category, secondaryCategory, null, null);
    }

    Specialization(Race category, SpecializationType secondaryCategory, String fileName) {
		this(category, secondaryCategory, fileName, fileName);
	}

	Specialization(Race category, SpecializationType secondaryCategory, String fileName, String iconName) {
		this.category = category;
        this.type = secondaryCategory;
        this.defaultDescriptionFilename = fileName;
        this.defaultIconFilename = iconName;
    }

	/**
	 * Returns the number of constants, which matches the number of progress.load calls the other
	 * overload makes when Constants.path is set.
	 */
	public static int loadResources() {
        return EnumSet.allOf(Specialization.class).size();
    }

	public static void loadResources(LoadProgress progress) {
        // Without a game path nothing is loaded or cleared and progress never advances, so earlier
        // loaded values stay in place.
        if (Constants.path == null)
            return;
        BufferedImage image;
        String textureGeneralPath = "/Textures/HeroScreen/Specializations";
        String textureGeneralPath2 = "/UI/H5A1/Icons/Abilites/Heroes_Abillites/128x128";
        String textureGeneralPath3 = "/UI/H5A2/Icons/Heroes_Specializations";
        String nameGeneralPath = "/Text/Game/Heroes/Specializations";

		// Clears the lookup so a reload does not keep keys from an earlier path; images are not
		// cleared but are replaced or removed for each constant below.
		defaults.clear();
		for (Specialization obj : EnumSet.allOf(Specialization.class)) {
            // Candidates are tried in order: the race folder, then two icon folders, each first
            // with the stem as written and then with all underscores removed. For example,
            // "Defender_ability" is also tried as "Defenderability".
            String[] paths = new String[]{
					textureGeneralPath + "/" + obj.category.raceName + "/" + obj.getIconFilename() + ".xdb",
					textureGeneralPath + "/" + obj.category.raceName + "/" + obj.getIconFilename().replaceAll("_", "")
							+ ".xdb",
					textureGeneralPath2 + "/" + obj.getIconFilename() + ".(Texture).xdb",
					textureGeneralPath2 + "/" + obj.getIconFilename().replaceAll("_", "") + ".(Texture).xdb",
					textureGeneralPath3 + "/" + obj.getIconFilename() + ".(Texture).xdb",
					textureGeneralPath3 + "/" + obj.getIconFilename().replaceAll("_", "") + ".(Texture).xdb"
            };
            String file = Util.getFirstExistingFile(paths);
            // When no candidate exists, no image is stored and getImage falls back to the fail
            // image; an icon from an earlier path is dropped.
            if (file != null) {
                obj.iconPath = file;
                image = Util.loadTextureFailsafe(file);
                images.put(obj, image);
            } else {
                obj.iconPath = null;
                images.remove(obj);
            }
            // The name is found through the description stem, not the icon stem, with and without
            // underscores, under a folder per race.
            paths = new String[]{nameGeneralPath + "/" + obj.category.raceName + "/" + obj.getDescriptionFilename()
                    + "/Name.txt",
					nameGeneralPath + "/" + obj.category.raceName + "/" + obj.getDescriptionFilename().replaceAll("_", "")
							+ "/Name.txt"
			};
			file = Util.getFirstExistingFile(paths);
			if (file != null) {
                obj.namePath = file;
                obj.name = Util.loadDescriptionFailsafe(file);
                // Description.txt is expected next to Name.txt; getParent may return platform
                // separators, so backslashes are turned into forward slashes.
                file = Util.newFile(file).getParent() + "/Description.txt";
				obj.descPath = file.replaceAll("\\\\", "/");
                obj.description = Util.loadDescriptionFailsafe(file);
                // Only a constant whose icon was also found in this pass gets a lookup entry,
                // because iconPath was set to null above when no icon existed.
                if (obj.namePath != null && obj.iconPath != null) {
                    Map.Entry<String, String> entry = new AbstractMap.SimpleEntry<>(obj.namePath.toLowerCase(),
                            Util.xdbPointerToDds(obj.iconPath.toLowerCase()));
					defaults.put(entry, obj);
                }
            } else {
                // Resetting all four fields keeps values from an earlier load from surviving when
                // the new path has no matching text.
                obj.namePath = null;
                obj.name = null;
                obj.descPath = null;
                obj.description = null;
            }
            progress.load();
        }
    }

	/**
	 * Applies the same lowercasing and DDS conversion as the stored keys, so case differences do
	 * not prevent a match; both arguments must be non-null.
	 */
	public static Specialization getDefault(String namePath, String iconPath) {
		return defaults.get(new AbstractMap.SimpleEntry<>(namePath.toLowerCase(),
				Util.xdbPointerToDds(iconPath.toLowerCase())));
	}

    /**
     * Matches only if namePath, ignoring case, is the Name.txt in the same folder as descPath; for
     * example, "/a/b/Description.txt" requires "/a/b/Name.txt", and any other name path returns
     * null.
     */
    public static Specialization getDefault(String namePath, String descPath, String iconPath) {
        if (!namePath.toLowerCase().equals(
                Util.newFile(descPath).getParent().concat("/Name.txt").replaceAll("\\\\", "/").toLowerCase()))
            return null;
        return getDefault(namePath, iconPath);
    }

    public String getIconFilename() {
        if (defaultIconFilename != null)
            return defaultIconFilename;
		// Derived stem: HERO_SPEC_POISONER becomes "poisoner"; getDescriptionFilename derives it
		// the same way.
		String simple = toString().replace("HERO_SPEC_", "");
		simple = simple.toLowerCase();
        return simple;
    }

	public String getDescriptionFilename() {
		if (defaultDescriptionFilename != null)
			return defaultDescriptionFilename;
		String simple = toString().replace("HERO_SPEC_", "");
		simple = simple.toLowerCase();
		return simple;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
        return description;
    }

    /**
     * Returns the fail image when loading found no icon for this constant or has not run yet.
     */
    public Image getImage() {
        if (images.get(this) == null)
            return Util.getFailImage();
        return images.get(this);
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getNamePath() {
        return namePath;
    }

    public String getDescPath() {
        return descPath;
    }

    public SpecializationType getType() {
        return type;
    }

    public Race getRace() {
        return category;
    }
}
