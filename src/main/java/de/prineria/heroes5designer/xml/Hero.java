/*
 * Maps a hero definition document with root element AdvMapHeroShared onto public fields, using
 * JAXB with EclipseLink XPath mappings. Every loaded hero goes into a static registry keyed by
 * InternalName. loadResources() counts hero files and loadResources(LoadProgress) loads them,
 * using the same directories and the same filter, so the count equals the number of progress.load
 * calls. Each file goes through loadHero, which unmarshals it, records its specialization refs and
 * reads the specialization text and icon at once. Class and perks are resolved by adapters that
 * read HeroClass.heroClasses and SkillDefinition.skills, so those tables must be loaded before any
 * hero.
 */
package de.prineria.heroes5designer.xml;

import de.prineria.heroes5designer.Constants;
import de.prineria.heroes5designer.LoadProgress;
import de.prineria.heroes5designer.Util;
import de.prineria.heroes5designer.enums.CreatureID;
import de.prineria.heroes5designer.enums.Race;
import de.prineria.heroes5designer.enums.Specialization;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.eclipse.persistence.oxm.annotations.XmlPath;

@XmlRootElement(name = "AdvMapHeroShared")
@XmlAccessorType(XmlAccessType.FIELD)
public class Hero {
	public static final transient String PARENT_DIRECTORY = "MapObjects";
	
	/**
	 * Registry of loaded heroes keyed by InternalName. A later file with the same InternalName
	 * replaces the earlier entry, and loadResources(LoadProgress) clears the registry before
	 * reading.
	 */
	public static final transient Map<String, Hero>heroes = new HashMap<>();
	public static final transient Comparator<Hero>comparator = new HeroComparator();

	/**
	 * Distinct specialization name, description and icon refs gathered by loadHero from each hero.
	 * Neither loadResources method clears them, so they keep refs from earlier loads. A hero that
	 * lacks the element adds null, which a HashSet accepts.
	 */
	public static final transient Set<String>specializationNameRefs = new HashSet<>();
	public static final transient Set<String>specializationDescRefs = new HashSet<>();
	public static final transient Set<String>specializationIconRefs = new HashSet<>();
	
	@XmlPath("Model/@href")
	public String Model;
	@XmlPath("AnimSet/@href")
	public String AnimSet;
	@XmlPath("blockedTiles/Item")
	public List<Coordinate> blockedTiles = new ArrayList<Coordinate>();
	@XmlPath("holeTiles/Item")
	public List<Coordinate> holeTiles = new ArrayList<Coordinate>();
	@XmlPath("activeTiles/Item")
	public List<Coordinate> activeTiles = new ArrayList<Coordinate>();
	@XmlPath("passableTiles/Item")
	public List<Coordinate> passableTiles = new ArrayList<Coordinate>();
	/**
	 * These initial values remain whenever the document omits the element, because JAXB builds the
	 * object through its field initializers and only overwrites mapped values.
	 */
	public Coordinate PossessionMarkerTile = new Coordinate(0, 0);
	public String Effect = "";
	public String EffectWhenOwned = "";
	@XmlPath("messagesFileRef/Item")
	public List<SkillDefinition.StringItem> messagesFileRef = new ArrayList<SkillDefinition.StringItem>();
	public Boolean WaterBased = false;
	public boolean ApplyHeroTrace = false;
	public String SoundEffect = "";
	@XmlPath("flybyMessageFileRef/@href")
	public String flybyMessageFileRef = "";
	@XmlPath("ObjectTypeFileRef/@href")
	public String objectTypeFileRef = "/Text/Visibility_Types/Units.txt";
	public boolean TerrainAligned = false;
	public boolean FlyPassable = true;
	public String AdventureSoundEffect = "";
	public String RazedStatic = "";
	@XmlPath("Icon128/@href")
	public String Icon128;
	public String InternalName = "NewHero";
	/**
	 * Resolved from the ID text through HeroClassAdapter. An ID that is not in
	 * HeroClass.heroClasses is reported on standard error and resolves to null.
	 */
	@XmlJavaTypeAdapter(HeroClass.HeroClassAdapter.class)
	public HeroClass Class;
	public Specialization Specialization;
	@XmlPath("SpecializationNameFileRef/@href")
	public String SpecializationNameFileRef;
	@XmlPath("SpecializationDescFileRef/@href")
	public String SpecializationDescFileRef;
	@XmlPath("SpecializationIcon/@href")
	public String SpecializationIcon;
	public Skill PrimarySkill;
	@XmlPath("FaceTexture/@href")
	public String FaceTexture;
	@XmlPath("FaceTextureSmall/@href")
	public String FaceTextureSmall;
	@XmlPath("HeroCharacterArena/@href")
	public String HeroCharacterArena;
	@XmlPath("HeroCharacterArenaMelee/@href")
	public String HeroCharacterArenaMelee;
	@XmlPath("HeroCharacterAdventure/@href")
	public String HeroCharacterAdventure;
	@XmlPath("HeroIndividualCamera/@href")
	public String HeroIndividualCamera;
	@XmlPath("CombatVisual/@href")
	public String CombatVisual;
	public Race TownType;
	@XmlPath("Editable/NameFileRef/@href")
	public String NameFileRef;
	@XmlPath("Editable/BiographyFileRef/@href")
	public String BiographyFileRef;
	@XmlPath("Editable/Offence/text()")
	public Integer Offence;
	@XmlPath("Editable/Defence/text()")
	public Integer Defence;
	@XmlPath("Editable/Spellpower/text()")
	public Integer Spellpower;
	@XmlPath("Editable/Knowledge/text()")
	public Integer Knowledge;
	@XmlPath("Editable/skills/Item")
	public List<Skill>skills;
	/**
	 * Each ID text is looked up in SkillDefinition.skills through SkillAdapter. An unknown ID is
	 * reported on standard error and resolves to null.
	 */
	@XmlPath("Editable/perkIDs/Item/text()")
	@XmlJavaTypeAdapter(SkillDefinition.SkillAdapter.class)
	public List<SkillDefinition> perks;
	@XmlPath("Editable/spellIDs/Item/text()")
	@XmlJavaTypeAdapter(SpellDefinition.SpellAdapter.class)
	public List<SpellDefinition> spells = new ArrayList<SpellDefinition>();
	@XmlPath("Editable/Ballista/text()")
	public Boolean Ballista;
	@XmlPath("Editable/FirstAidTent/text()")
	public Boolean FirstAidTent;
	@XmlPath("Editable/AmmoCart/text()")
	public Boolean AmmoCart;
	@XmlPath("Editable/FavoriteEnemies/Item/text()")
	public List<CreatureID> favoriteEnemies = new ArrayList<CreatureID>();
	@XmlPath("Editable/TalismanLevel/text()")
	public Integer TalismanLevel;
	public Integer ArrowButtonState;
	public String Decal;
	@XmlPath("Selection/@href")
	public String Selection;
	@XmlPath("Trace/@href")
	public String Trace;
	@XmlPath("RaceTraitIcon/@href")
	public String RaceTraitIcon;
	@XmlPath("RaceTraitDescFileRef/@href")
	public String RaceTraitDescFileRef;
	public Boolean ScenarioHero;
	@XmlPath("AdventureMusic/@href")
	public String AdventureMusic;
	public Boolean HideInEditor = false;
	
	public transient boolean custom = false;
	
	public transient Image face = null;
	public transient Image faceSmall = null;

	/**
	 * Set by loadHero to the result of Util.getRelativePath for the file that was read.
	 */
	public transient String definitionPath;	//xdb-Pfad
	public transient String specName;	//Name der Spezialisierung
	public transient String specDesc;	//Beschreibung der Spezialisiierung
	public transient BufferedImage specIcon;	//Icon der Spezialisierung

	// wird erst on-the-fly gelesen
	private transient String realName;
	private transient String biography;
	
	/**
	 * A tile position used in the tile lists and the possession marker. JAXB uses the no-argument
	 * constructor when unmarshalling.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	static class Coordinate {
		public int x;
		public int y;
		public Coordinate(int x, int y) {
			this.x = x;
			this.y = y;
		}
		public Coordinate() {}
	}
	
	/**
	 * Loads FaceTexture on the first call and also sets faceSmall to a 64 by 64 scaled copy, so a
	 * later getFaceSmall reuses that result without loading again.
	 */
	public Image getFace() {
		if (face == null) {
			face = Util.loadTextureFailsafe(FaceTexture);
			faceSmall = face.getScaledInstance(64, 64, Image.SCALE_DEFAULT);
		}
		return face;
	}
	
	/**
	 * When only faceSmall is missing, this loads the texture again and replaces face as well.
	 */
	public Image getFaceSmall() {
		if (faceSmall == null) {
			face = Util.loadTextureFailsafe(FaceTexture);
			faceSmall = face.getScaledInstance(64, 64, Image.SCALE_DEFAULT);
		}
		return faceSmall;
	}
	
	/**
	 * Read from NameFileRef on the first call and cached. A null result is read again on the next
	 * call.
	 */
	public String getName() {
		if (realName == null)
			realName = Util.loadDescriptionFailsafe(NameFileRef);
		return realName;
	}
	
	public String getBiography() {
		if (biography == null)
			biography = Util.loadDescriptionFailsafe(BiographyFileRef);
		return biography;
	}
	
	/**
	 * Two heroes are equal when their InternalName strings are equal. Any other object falls back
	 * to identity.
	 */
	public boolean equals(Object obj) {
		if (obj instanceof Hero)
			return InternalName.equals(((Hero) obj).InternalName);
		else
			return super.equals(obj);
	}
	
	/**
	 * Counts without parsing: in each existing hero directory, every entry whose first or second
	 * line contains AdvMapHeroShared adds one. Returns 0 when Constants.path is unset.
	 */
	public static int loadResources() {
		String path = Constants.path;
		if (path == null)
			return 0;

		int count = 0;
		for (String relativePath: getHeroDirectories()) {
			String dir = path + "/" + relativePath;
			File heroDirectory = Util.newFile(dir);
			if (heroDirectory.exists())
				for (File file : heroDirectory.listFiles())
					if (isHeroFile(file))
						count++;
		}
		return count;
	}

	/**
	 * DialogScenes comes first, then one directory per Race constant in declaration order. For
	 * example, three races give four paths, each under PARENT_DIRECTORY.
	 */
	private static List<String> getHeroDirectories() {
		List<String> heroPaths = new ArrayList<String>();
		heroPaths.add(PARENT_DIRECTORY + "/" + "DialogScenes");
		for (Race race : EnumSet.allOf(Race.class)) {
			heroPaths.add(PARENT_DIRECTORY + "/" + race.heroDirectory);
		}
		return heroPaths;
	}
	
	public static void loadResources(LoadProgress progress) throws JAXBException {
		String path = Constants.path;
		if (path == null)
			return;
		JAXBContext jc = Util.getJAXBContext();
		@SuppressWarnings("unused")
		Unmarshaller unmarshaller = jc.createUnmarshaller();	
		
		// The registry is cleared before the loop. A file that fails to unmarshal throws
		// JAXBException out of the loop and leaves the registry partly filled.
		heroes.clear();
		for (String relativePath: getHeroDirectories()) {
			String dir = path + "/" + relativePath;
			File heroDirectory = Util.newFile(dir);		
			if (heroDirectory.exists())
				for (File file : heroDirectory.listFiles()) {
					if (isHeroFile(file)) {
						loadHero(file);
						// progress is optional here. It advances once per hero file, which matches
						// the count from loadResources().
						if (progress != null)
							progress.load();
					}
				}
		}
	}

	/**
	 * The hero is registered last, under the InternalName read from the file, after
	 * loadSpecialization has filled specName, specDesc and specIcon.
	 */
	public static Hero loadHero(File file) throws JAXBException {
		JAXBContext jc = Util.getJAXBContext();
		Unmarshaller unmarshaller = jc.createUnmarshaller();			
		Hero hero = (Hero) unmarshaller.unmarshal(file);
		hero.definitionPath = Util.getRelativePath(file.getPath());
		specializationNameRefs.add(hero.SpecializationNameFileRef);
		specializationDescRefs.add(hero.SpecializationDescFileRef);
		specializationIconRefs.add(hero.SpecializationIcon);
		hero.loadSpecialization();
		heroes.put(hero.InternalName, hero);
		return hero;
	}

	/**
	 * Reads the specialization's name, description and icon from the three specialization refs.
	 */
	public void loadSpecialization() {
		specName = Util.loadDescriptionFailsafe(SpecializationNameFileRef);
		specDesc = Util.loadDescriptionFailsafe(SpecializationDescFileRef);
		specIcon = Util.loadTextureFailsafe(SpecializationIcon);
	}

	/**
	 * Only the first two lines are checked, so the root element name must appear within them. A
	 * file with fewer lines makes readLine return null, and the caught NullPointerException gives
	 * false. A directory fails to open and also gives false.
	 */
	private static boolean isHeroFile(File file) {
		try (BufferedReader br = new BufferedReader (new FileReader(file))) {
			if (br.readLine().contains("AdvMapHeroShared"))
				return true;
			if (br.readLine().contains("AdvMapHeroShared"))
				return true;
			else
				return false;
		} catch (IOException | NullPointerException e) {
			return false;
		}
	}
	
	/**
	 * Orders heroes by InternalName. If either name is null the pair counts as equal, so null
	 * compared with "A" gives 0.
	 */
	static class HeroComparator implements Comparator<Hero> {
		@Override
		public int compare(Hero o1, Hero o2) {
			if (o1.InternalName != null && o2.InternalName != null)
				return o1.InternalName.compareTo(o2.InternalName);
			return 0;
		}
		
	}
}
