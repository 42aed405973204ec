/*
 * Maps the entries of the hero class reference table onto HeroClass objects and keeps them in the
 * static heroClasses map keyed by ID. HeroClassAdapter reads that map to turn ID text in other
 * documents into shared instances. loadResources(LoadProgress) must therefore run before any
 * document that uses the adapter is unmarshalled, or those references resolve to null.
 */
package de.prineria.heroes5designer.xml;

import de.prineria.heroes5designer.Constants;
import de.prineria.heroes5designer.LoadProgress;
import de.prineria.heroes5designer.Util;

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
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlAdapter;

import org.eclipse.persistence.oxm.annotations.XmlPath;

/**
 * Heldenklasse.
 */
@XmlRootElement(name="Item")
@XmlAccessorType(XmlAccessType.FIELD)
public class HeroClass {
	
	public static final transient String DEFINITION_FILE = "GameMechanics/RefTables/HeroClass.xdb";

	/**
	 * Lookup only: unmarshal never creates a HeroClass. An unknown ID prints a message and yields
	 * null, and marshal writes back the ID.
	 */
	public static class HeroClassAdapter extends XmlAdapter<String, HeroClass> {

		@Override
		public HeroClass unmarshal(String v) throws Exception {
			HeroClass heroClass = heroClasses.get(v);
			if (heroClass == null)
				System.err.println("Could not unmarshal " + v);
			return heroClass;
		}

		@Override
		public String marshal(HeroClass v) throws Exception {
			return v.ID;
		}

	}
	
	public static transient Map<String, HeroClass>heroClasses = new HashMap<String, HeroClass>();
	
	@XmlID
	public String ID;
	
	@XmlPath("obj/NameFileRef/@href")
	public String NameFileRef;

	@XmlPath("obj/AttributeProbs")
	private AttributeProbs AttributeProbs;

	private transient String name;

	/**
	 * The table is a single file, so it counts as one progress step, matching the single
	 * progress.load call below.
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
		// Unmarshalling happens before the map is cleared, so if it throws, the previous map stays
		// intact. progress is used without a null check.
		HeroClassXmlRoot heroRoot = (HeroClassXmlRoot) unmarshaller.unmarshal(xml);
		
		heroClasses.clear();
		// When IDs repeat, the last entry wins.
		for (HeroClass hc : heroRoot.Item) 
			heroClasses.put(hc.ID, hc);
		progress.load();
	}

	/**
	 * The id argument is not used. The name is read from NameFileRef once and then cached.
	 */
	public String getName(int id) {
		if (name == null)
			name = Util.loadDescriptionFailsafe(NameFileRef);
		return name;
	}
	
	/**
	 * Compares IDs, and two null IDs count as equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof HeroClass)
			if (ID == null)
				return ID == ((HeroClass) obj).ID;
			else
				return ID.equals(((HeroClass) obj).ID);
		else
			return super.equals(obj);
	}	
	
	@XmlRootElement(name="Table_HeroClassDesc_HeroClass")
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class HeroClassXmlRoot {
		@XmlElementWrapper(name="objects")
		List<HeroClass> Item = new ArrayList<HeroClass>();
	}
	
	public static class AttributeProbs {
		public int OffenceProb;
		public int DefenceProb;
		public int SpellpowerProb;
		public int KnowledgeProb;
	}
	
	public String toString() {
		return ID;
	}
	 
}
