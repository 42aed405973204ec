/*
 * A Perk with a mastery level that selects which entry of the skill's lists is shown.
 */
package de.prineria.heroes5designer.xml;

import de.prineria.heroes5designer.enums.MasteryType;

import java.awt.image.BufferedImage;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.PUBLIC_MEMBER)
public class Skill extends Perk {

	public MasteryType Mastery;

	/**
	 * Compared with a plain Perk, this falls back to Perk.equals, which compares SkillID only.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof Skill)
			return (Mastery == ((Skill) obj).Mastery &&
					SkillID.equals(((Skill) obj).SkillID));
		else
			return super.equals(obj);
	}

	/**
	 * Images are offset by one from names and descriptions. A mastery index of 2 reads Texture
	 * entry 3 but name and description entry 2.
	 */
	@Override
	public BufferedImage getImage() {
		return getImage(Mastery.getIndex()+1);
	}

	@Override
	public String getName() {
		return getName(Mastery.getIndex());
	}

	@Override
	public String getDescription() {
		return getDescription(Mastery.getIndex());
	}

}
