/*
 * Maps a creature definition file to fields through JAXB with EclipseLink path mappings. readFrom
 * first unmarshals the creature file, then uses its Visual link to unmarshal a CreatureVisual, and
 * fills the transient name, description, ability text and face images from that visual's
 * references. The comparator orders creatures by town and then by tier. equals compares creatures
 * by their name, which only readFrom sets.
 */
package de.prineria.heroes5designer.xml;

import de.prineria.heroes5designer.Constants;
import de.prineria.heroes5designer.Util;
import de.prineria.heroes5designer.enums.Race;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.Comparator;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import org.eclipse.persistence.oxm.annotations.XmlPath;

@XmlRootElement(name = "Creature")
@XmlAccessorType(XmlAccessType.FIELD)
public class Creature {
    static class CreatureComparator implements Comparator<Creature> {
        public int compare(Creature o1, Creature o2) {
            // Creatures of the same town are ordered by ascending tier; otherwise the town enum
            // order decides.
            if (o1.CreatureTown == o2.CreatureTown) {
                return o1.CreatureTier.compareTo(o2.CreatureTier);
            }
            return o1.CreatureTown.compareTo(o2.CreatureTown);
        }
    }

    public transient static final Comparator<Creature> comparator = new CreatureComparator();
    
    @XmlPath("WeeklyGrowth/text()")
    public Integer WeeklyGrowth;

    @XmlPath("CreatureTier/text()")
    public Integer CreatureTier;

    @XmlPath("Visual/@href")
    private String VisualPath;

    @XmlPath("CreatureTown/text()")
    private Race CreatureTown;
    
    // generated
    public transient String name, abilitiesDesc, description;
    /**
     * face holds the loaded 128 icon, and face64 is the same icon scaled to 64x64.
     */
    public transient BufferedImage face = null;
    public transient Image face64 = null;
    
	public Creature() {
	
    }

    public static Creature readFrom(final String definitionPath) throws JAXBException {
		JAXBContext jc = Util.getJAXBContext(); 
		Unmarshaller unmarshaller = jc.createUnmarshaller();
		
		Creature creature = (Creature) unmarshaller.unmarshal(Util.newFile(Constants.path + Util.xdbPointerToXdb(definitionPath)));
		// The visual's location is read from the creature itself, so the creature file must be
		// unmarshalled first. Both paths are converted with Util.xdbPointerToXdb and prefixed with
		// Constants.path.
		CreatureVisual visual = (CreatureVisual) unmarshaller.unmarshal(Util.newFile(Constants.path + Util.xdbPointerToXdb(creature.VisualPath)));
        creature.name = Util.loadDescriptionFailsafe(visual.CreatureNameFileRef);
        creature.description = Util.loadDescriptionFailsafe(visual.DescriptionFileRef);
        creature.abilitiesDesc = Util.loadDescriptionFailsafe(visual.CreatureAbilitiesFileRef);
        
        creature.face = Util.loadTextureFailsafe(visual.Icon128);
        creature.face64 = Util.loadTextureFailsafe(visual.Icon128).getScaledInstance(64, 64, Image.SCALE_DEFAULT);
        
		return creature;
	}
	
	public boolean equals(Object obj) {
		if (obj instanceof Creature) {
			// Equality relies on name, so both creatures must have come from readFrom for it to be
			// non-null.
			return this.name.equals(((Creature)obj).name);
		}
		return super.equals(obj);
	}

}
