/*
 * Each of the three war machines has fixed paths to its name text, description text and icon
 * texture. loadResources(LoadProgress) reads all three resources for every machine and reports one
 * progress step per machine, and loadResources() returns that step count. Until loading has run,
 * the getters return null.
 */
package de.prineria.heroes5designer.enums;

import de.prineria.heroes5designer.LoadProgress;
import de.prineria.heroes5designer.Util;

import java.awt.image.BufferedImage;
import java.util.EnumSet;

public enum WarMachine
{

    /**
     * The image path includes an XPointer fragment selecting the Texture element, and it is passed
     * unchanged to loadTextureFailsafe.
     */
    balista("/Text/Game/Creatures/WarMachines/Ballista.txt", "/Text/Game/Creatures/WarMachines/BallistaDescription.txt",
            "/Textures/Interface/CombatArena/Faces/WarMachines/ico_Ballista_128.xdb#xpointer(/Texture)"),
    firstAidTent("/Text/Game/Creatures/WarMachines/FirstAidTent.txt",
            "/Text/Game/Creatures/WarMachines/FirstAidTentDescription.txt",
            "/Textures/Interface/CombatArena/Faces/WarMachines/ico_FirstAidTent_128.xdb#xpointer(/Texture)"),
    ammoCart("/Text/Game/Creatures/WarMachines/AmmoCart.txt",
            "/Text/Game/Creatures/WarMachines/AmmoCartDescription.txt",
            "/Textures/Interface/CombatArena/Faces/WarMachines/ico_Ammo_Cart_128.xdb#xpointer(/Texture)");

    private final String namePath;
    private final String descriptionPath;
    private final String imagePath;
    private String name;
    private String description;
    private BufferedImage image;

    WarMachine(String namePath, String descriptionPath, String imagePath) {
        this.namePath = namePath;
        this.descriptionPath = descriptionPath;
        this.imagePath = imagePath;
    }

    public static int loadResources() {
        return EnumSet.allOf(WarMachine.class).size();
    }

    /**
     * Unlike the specialization loader, this does not check Constants.path first; each call
     * replaces the name, description and image of every machine.
     */
    public static void loadResources(LoadProgress progresser) {
        for (WarMachine obj : EnumSet.allOf(WarMachine.class)) {
            obj.name = Util.loadDescriptionFailsafe(obj.namePath);
            obj.description = Util.loadDescriptionFailsafe(obj.descriptionPath);
            obj.image = Util.loadTextureFailsafe(obj.imagePath);
            progresser.load();
        }
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public BufferedImage getImage() {
        return image;
    }
}
