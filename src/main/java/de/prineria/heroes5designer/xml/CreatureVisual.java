/*
 * Holds the href values from a creature's visual file, pointing to its name, abilities and
 * description texts and its 128 icon. Creature.readFrom unmarshals this class and passes each
 * reference to Util's loaders.
 */
package de.prineria.heroes5designer.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import org.eclipse.persistence.oxm.annotations.XmlPath;

@XmlRootElement(name = "CreatureVisual")
@XmlAccessorType(XmlAccessType.FIELD)
public class CreatureVisual {
    
    @XmlPath("CreatureNameFileRef/@href")
    public String CreatureNameFileRef;
    
    @XmlPath("CreatureAbilitiesFileRef/@href")
    public String CreatureAbilitiesFileRef;
    
    @XmlPath("DescriptionFileRef/@href")
    public String DescriptionFileRef;
    
	@XmlPath("Icon128/@href")
    public String Icon128;
	
	public CreatureVisual() {
	
    }
	

}
