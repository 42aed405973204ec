/*
 * Reads the spell table from the game data folder into a static registry keyed by spell ID, and
 * lets other XML-bound types refer to spells by ID through SpellAdapter. loadResources unmarshals
 * the table through the shared JAXB context into SpellXmlRoot, whose wrapped Item list holds one
 * SpellDefinition per spell, and then puts each one under its ID. Name, description and texture
 * come from file references that XmlPath maps from attributes under the obj element. They are
 * loaded on first use and cached in transient fields.
 */
package de.prineria.heroes5designer.xml;

import de.prineria.heroes5designer.Constants;
import de.prineria.heroes5designer.LoadProgress;
import de.prineria.heroes5designer.Util;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlAdapter;

import org.eclipse.persistence.oxm.annotations.XmlPath;

@XmlRootElement(name="Item")
@XmlAccessorType(XmlAccessType.FIELD)
public class SpellDefinition {
	/**
	 * Path relative to the game data folder; loadResources joins it to Constants.path with a
	 * slash.
	 */
	public static final transient String DEFINITION_FILE = "GameMechanics/RefTables/UndividedSpells.xdb";

	/**
	 * Maps a spell ID to the registered definition. An unknown ID is printed to stderr and becomes
	 * null, so UndividedSpells.xdb must be loaded before heroes.
	 */
	public static class SpellAdapter extends XmlAdapter<String, SpellDefinition> {

		@Override
		public SpellDefinition unmarshal(String v) throws Exception {
			// The lookup is an exact string match, so an ID that differs only in letter case also
			// misses and yields null.
			SpellDefinition spell = spells.get(v);
			if (spell == null)
				System.err.println("Could not unmarshal " + v);
			return spell;
		}

		@Override
		public String marshal(SpellDefinition v) throws Exception {
			// Writes back the ID the definition was registered under, so a hero written out keeps
			// the same reference it was read with.
			return v.ID;
		}

	}

	/**
	 * Registry keyed by ID, filled only by loadResources.
	 */
	public static transient Map<String, SpellDefinition>spells = new HashMap<String, SpellDefinition>();

	/**
	 * Key in spells; when two items share an ID, the later one replaces the earlier one in
	 * loadResources.
	 */
	public String ID;

	/**
	 * Maps the href attribute of obj/NameFileRef, not element text; getName passes this value to
	 * loadDescriptionFailsafe.
	 */
	@XmlPath("obj/NameFileRef/@href")
	public String NameFileRef;
	@XmlPath("obj/LongDescriptionFileRef/@href")
	public String LongDescriptionFileRef;
	@XmlPath("obj/Texture/@href")
	public String Texture;

	/**
	 * Caches for the three getters; transient keeps them out of the XML binding.
	 */
	private transient BufferedImage image;
	private transient String name;
	private transient String desc;

	public static int loadResources() {
		 return 1;
	}

	/**
	 * progress must be non-null. The map is cleared only after the file parses.
	 */
	public static void loadResources(LoadProgress progress) throws JAXBException {
		String path = Constants.path;
		// Without a game folder nothing is read, and the registry keeps whatever it held before.
		if (path == null)
			return;
		JAXBContext jc = Util.getJAXBContext();
		Unmarshaller unmarshaller = jc.createUnmarshaller();

		File xml = Util.newFile(path + "/" + DEFINITION_FILE);
		SpellXmlRoot spellRoot = (SpellXmlRoot) unmarshaller.unmarshal(xml);

		spells.clear();
		// The list is in file order, so with duplicate IDs the last item in the file wins.
		for (SpellDefinition sd : spellRoot.Item)
			spells.put(sd.ID, sd);
		// Progress advances once for the whole table, only after the registry is filled.
		progress.load();
	}

	public BufferedImage getImage() {
		// Loads only on the first call; if the loader returns null, the field stays null and the
		// next call tries again.
		if (image == null)
			image = Util.loadTextureFailsafe(Texture);
		return image;
	}

	public String getName() {
		// Same lazy pattern as getImage, with the name file reference.
		if (name == null)
			name = Util.loadDescriptionFailsafe(NameFileRef);
		return name;
	}

	public String getDescription() {
		if (desc == null)
			desc = Util.loadDescriptionFailsafe(LongDescriptionFileRef);
		return desc;
	}

	/**
	 * Root of the table file: the objects element wraps the repeated Item elements, each bound as
	 * a SpellDefinition.
	 */
	@XmlRootElement(name="Table_Spell_SpellID")
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class SpellXmlRoot {
		@XmlElementWrapper(name="objects")
		List<SpellDefinition> Item = new ArrayList<SpellDefinition>();
	}
}
