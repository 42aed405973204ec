/*
 * Maps the entries of the skills reference table onto SkillDefinition objects and keeps them in
 * the static skills map keyed by ID. SkillAdapter turns ID text in hero documents into these
 * shared instances. Each definition holds parallel lists of texture, name and description refs,
 * all indexed by the id the getters take, and caches what it loads per id. The HeroClass field and
 * the prerequisites go through HeroClassAdapter, so HeroClass must be loaded before this table,
 * and this table before any hero.
 */
package de.prineria.heroes5designer.xml;

import de.prineria.heroes5designer.Constants;
import de.prineria.heroes5designer.LoadProgress;
import de.prineria.heroes5designer.Util;
import de.prineria.heroes5designer.enums.SkillType;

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
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.eclipse.persistence.oxm.annotations.XmlPath;

@XmlRootElement(name="Item")
@XmlAccessorType(XmlAccessType.FIELD)
public class SkillDefinition {
	public static final transient String DEFINITION_FILE = "GameMechanics/RefTables/Skills.xdb";
	
	/**
	 * Lookup only: an ID missing from skills prints a message and resolves to null.
	 */
	public static class SkillAdapter extends XmlAdapter<String, SkillDefinition> {

		@Override
		public SkillDefinition unmarshal(String v) throws Exception {
			SkillDefinition skill = skills.get(v);
			if (skill == null)
				System.err.println("Could not unmarshal " + v);
			return skill;
		}

		@Override
		public String marshal(SkillDefinition v) throws Exception {
			return v.ID;
		}

	}
	
	public static transient Map<String, SkillDefinition>skills = new HashMap<String, SkillDefinition>();
		
	@XmlID
	public String ID;
	
	@XmlPath("obj/Texture/Item")
	public List<StringItem> Texture;	
	@XmlPath("obj/NameFileRef/Item")
	public List<StringItem> NameFileRef;
	@XmlPath("obj/DescriptionFileRef/Item")
	public List<StringItem> DescriptionFileRef;

	@XmlPath("obj/SkillType/text()")
	public SkillType SkillType;

	@XmlJavaTypeAdapter(HeroClass.HeroClassAdapter.class)
	@XmlPath("obj/HeroClass/text()")
	public HeroClass HeroClass;

	/**
	 * JAXB resolves this against the XmlID values of the same document during unmarshalling.
	 */
	@XmlPath("obj/BasicSkillID/text()")
	@XmlIDREF
	public SkillDefinition BasicSkillID;	// Der Skill in der Grundstufe.
	
	@XmlPath("obj/SkillPrerequisites/Item")
	private List<SkillPrerequisite> SkillPrerequisites;
	
	/**
	 * Per-id caches for the three getters. An id that is absent, or mapped to null, is loaded
	 * again.
	 */
	private transient Map<Integer, BufferedImage> images = new HashMap<Integer, BufferedImage>();
	private transient Map<Integer, String> names = new HashMap<Integer, String>();
	private transient Map<Integer, String> descs = new HashMap<Integer, String>();

	/**
	 * The table is a single file, so it counts as one progress step.
	 */
	public static int loadResources() {
		 return 1;
	}
	
	public static void loadResources(LoadProgress progress) throws JAXBException {
		String path = Constants.path;
		if (path == null)
			return;
		JAXBContext jc = Util.getJAXBContext();
		Unmarshaller unmarshaller = jc.createUnmarshaller();		
		
		File xml = Util.newFile(path + "/" + DEFINITION_FILE);
		// Unmarshalling happens before skills is cleared, so a failure leaves the previous map in
		// place. progress must not be null.
		SkillXmlRoot skillRoot = (SkillXmlRoot) unmarshaller.unmarshal(xml);
		
		skills.clear();
		// When IDs repeat, the last definition wins.
		for (SkillDefinition sd : skillRoot.Item) 
			skills.put(sd.ID, sd);
		progress.load();
	}
	
	/**
	 * Each id's image is cached. An id beyond Texture prints a stack trace and gives the fail
	 * image.
	 */
	public BufferedImage getImage(int id) {
		// The fail image is also cached for out-of-range ids, so the stack trace prints only on
		// the first call. For example, id 5 with four textures prints once.
		if (images.get(id) == null) 
			if (id < Texture.size()) {
				String path = Texture.get(id).toString();
				images.put(id, Util.loadTextureFailsafe(path));
			} else {
				new IndexOutOfBoundsException().printStackTrace();
				images.put(id, Util.getFailImage());
			}
		return images.get(id);
	}
	
	/**
	 * Cached for each id. There is no bounds check, so an id beyond NameFileRef throws
	 * IndexOutOfBoundsException.
	 */
	public String getName(int id) {
		if (names.get(id) == null) {
			String path = NameFileRef.get(id).toString();
			names.put(id, Util.loadDescriptionFailsafe(path));
		}
		return names.get(id);
	}
	
	/**
	 * Works like getName: cached per id, with no bounds check on DescriptionFileRef.
	 */
	public String getDescription(int id) {
		if (descs.get(id) == null) {
			String path = DescriptionFileRef.get(id).toString();
			descs.put(id, Util.loadDescriptionFailsafe(path));
		}
		return descs.get(id);
	}
	
	/**
	 * Definitions are equal when their IDs are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof SkillDefinition)
			return ID.equals(((SkillDefinition) obj).ID);
		else
			return super.equals(obj);
	}	
	
	@XmlRootElement(name="Table_HeroSkill_SkillID")
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class SkillXmlRoot {
		@XmlElementWrapper(name="objects")
		List<SkillDefinition> Item = new ArrayList<SkillDefinition>();
	}
	
	/**
	 * Holds an href attribute and returns it from toString, so a list of StringItem serves as a
	 * list of paths.
	 */
	public static class StringItem {
		@XmlAttribute
		private String href;
		public String toString() {
			return href;
		}
	}
	
	/**
	 * Prerequisites for one hero class. Item holds the skill definitions referenced by ID inside
	 * dependenciesIDs, resolved against the same document.
	 */
	public static class SkillPrerequisite {
		@XmlJavaTypeAdapter(HeroClass.HeroClassAdapter.class)
		public HeroClass Class;
		@XmlElementWrapper(name="dependenciesIDs")
		@XmlIDREF
		public List<SkillDefinition> Item;
	}
	
	public String toString() {
		return ID;
	}	
}
