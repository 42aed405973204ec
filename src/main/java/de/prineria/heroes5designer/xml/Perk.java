/*
 * A deprecated wrapper around one SkillDefinition, resolved from its ID text through SkillAdapter.
 * Its no-argument getters read entry 0 of the definition's texture, name and description lists.
 * Skill overrides them to pick an entry by mastery.
 */
package de.prineria.heroes5designer.xml;

import java.awt.image.BufferedImage;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.PUBLIC_MEMBER)
@Deprecated
public class Perk {
	
	@XmlJavaTypeAdapter(SkillDefinition.SkillAdapter.class)
	public SkillDefinition SkillID;
	
	public BufferedImage getImage() {
		return getImage(0);
	}
	
	public String getName() {
		return getName(0);
	}
	
	public String getDescription() {
		return getDescription(0);
	}
	
	/**
	 * Delegates to SkillDefinition, which caches the result for each id.
	 */
	protected BufferedImage getImage(int id) {
		return SkillID.getImage(id);
	}
	
	protected String getName(int id) {
		return SkillID.getName(id);
	}
	
	protected String getDescription(int id) {
		return SkillID.getDescription(id);
	}
	
	/**
	 * Two perks are equal when their SkillID values are equal, which SkillDefinition decides by
	 * ID.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof Perk)
			return SkillID.equals(((Perk) obj).SkillID);
		else
			return super.equals(obj);
	}
	
	/**
	 * Uses the runtime class name, so a Skill prints as Skill followed by the ID.
	 */
	public String toString() {
		return getClass().getSimpleName() + ":" + SkillID;
	}
}
