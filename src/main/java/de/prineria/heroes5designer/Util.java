/*
 * Static helpers for reading game data under Constants.path. Paths go through newFile, which on
 * case-sensitive file systems maps lowercased paths to real directory entries in a shared static
 * cache. Texture and text loaders return a fallback image or an error string instead of throwing.
 * The JAXB context, fail image and favored-enemy text are each built on the first call and reused
 * afterwards.
 */
package de.prineria.heroes5designer;

import de.prineria.heroes5designer.xml.Creature;
import de.prineria.heroes5designer.xml.CreatureVisual;
import de.prineria.heroes5designer.xml.Hero;
import de.prineria.heroes5designer.xml.HeroClass;
import de.prineria.heroes5designer.xml.SkillDefinition;
import de.prineria.heroes5designer.xml.SpellDefinition;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

public class Util {

	private Util() {
	}

	private static final Map<String, File> insensitiveFileHandlerCache = new HashMap<>();
	/**
	 * File.equals ignores case on case-insensitive platforms such as Windows, so there this is
	 * false and newFile skips all case matching.
	 */
	private static final boolean CASE_SENSITIVITY = !(new File("a.txt")).equals(new File("A.txt"));
	private static BufferedImage failImage;

	public static File newFile(String path) {
		if (!CASE_SENSITIVITY || path == null)
			return new File(path);
		
		// The whole path is lowercased, including the Constants.path prefix, because every cache
		// key is a lowercased path.
		path = path.toLowerCase();

		if (insensitiveFileHandlerCache.containsKey(path))
			return insensitiveFileHandlerCache.get(path);

		File file = new File(path);
		insensitiveFileHandlerCache.put(path, file);
		// For a missing path the real spelling is searched one directory up. For example,
		// "/data/textures/icon.dds" resolves its parent recursively to "/Data/Textures", lists it,
		// and finds the entry "/Data/Textures/Icon.dds", whose lowercase form equals the key.
		if (!file.exists()) {
			String parentPath = file.getParent();
			if (parentPath == null) {
				return file;
			}
			// The recursion ends at a root, where getParent is null and the lowercased File is
			// returned as is.
			File dir = Util.newFile(parentPath);
			File[] files = dir.listFiles();
			if (files == null) {
				insensitiveFileHandlerCache.put(path, file);
				return file;
			}
			// Every sibling is cached under its lowercase path, so later lookups in the same
			// directory skip the listing.
			for (File otherFile : files) {
				insensitiveFileHandlerCache.put(otherFile.getPath().toLowerCase(), otherFile);
			}
			if (insensitiveFileHandlerCache.containsKey(path))
				return insensitiveFileHandlerCache.get(path);
	
			return file;
		}

		return file;
	}

	/**
	 * Returns the matching relative entry, not the full path. It returns null when no candidate
	 * exists or the array is empty.
	 */
	public static String getFirstExistingFile(String[] paths) {
		for (int i = 0; i < paths.length; i++) {
			File f = Util.newFile(Constants.path + paths[i]);
			if (f.exists())
				return paths[i];
		}

		return null;
	}

	public static BufferedImage loadTextureFailsafe(File file) {
		BufferedImage img = null;
		try {
			// ImageIO.read returns null when no installed reader recognises the format, and that
			// null is passed on. Only an IOException yields the fail image.
			img = ImageIO.read(file);
		} catch (IOException e) {
			System.err.println(file);
			return getFailImage();
		}

		return img;
	}

	/**
	 * Loads an image from the texture xdb relative path
	 */
	public static BufferedImage loadTextureFailsafe(String textureRelativePath) {
		String path = Constants.path;
		if (path == null || textureRelativePath == null)
			return getFailImage();
		// The xdb pointer is turned into a .dds path under Constants.path, e.g. "Icons/Foo.xdb#x"
		// becomes "Icons/Foo.dds".
		path = path + xdbPointerToDds(textureRelativePath);

		return loadTextureFailsafe(Util.newFile(path));
	}

	public static String loadDescriptionFailsafe(File file) {
		String text = "";
		// Reads the file as UTF-16LE and joins all lines without separators, so line breaks are
		// lost.
		try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-16LE"));) {
			String newLine = "";
			while (((newLine = br.readLine()) != null)) {
				text += newLine;
			}
		} catch (IOException e) {
			// On failure the path text is returned in place of the description, so callers always
			// get a non-null string.
			try {
				return file.getCanonicalPath() + " failed to load";
			} catch (IOException e1) {
				e1.printStackTrace();
				return file.getPath() + " failed to load";
			}
		}

		return text;
	}

	public static String loadDescriptionFailsafe(String path) {
		return loadDescriptionFailsafe(Util.newFile(Constants.path + path));
	}

	public static String xdbPointerToDds(String texturePath) {
		if (texturePath == null)
			return null;

		// Everything from the last ".xdb" onward is cut, which drops any fragment after it.
		if (texturePath.indexOf(".xdb") >= 0)
			return texturePath.substring(0, texturePath.lastIndexOf(".xdb")) + ".dds";
		else
			return texturePath;
	}

	public static String xdbPointerToXdb(String path) {
		if (path == null)
			return null;

		// Keeps the path up to and including the last ".xdb", e.g. "a/b.xdb#x" becomes "a/b.xdb".
		if (path.indexOf(".xdb") >= 0)
			return path.substring(0, path.lastIndexOf(".xdb")) + ".xdb";
		else
			return path;
	}

	private static JAXBContext jc = null;

	public static JAXBContext getJAXBContext() throws JAXBException {
		if (jc != null)
			return jc;

		// Built once with every root class that is unmarshalled, then cached in jc for later
		// calls.
		return jc = JAXBContext.newInstance(SkillDefinition.SkillXmlRoot.class, Hero.class, HeroClass.class,
				HeroClass.HeroClassXmlRoot.class, Creature.class, CreatureVisual.class, SpellDefinition.class,
				SpellDefinition.SpellXmlRoot.class);

	}

	public static BufferedImage getFailImage() {
		if (failImage == null) {
			try {
				failImage = ImageIO
						.read(Util.class.getResourceAsStream("/javax/swing/plaf/metal/icons/ocean/error.png"));
			} catch (IOException | IllegalArgumentException e) {
				// Since Java 9 the Metal icon is not readable from outside its module: the stream
				// is null and ImageIO.read throws IllegalArgumentException.
				failImage = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
				// The fallback is a 64x64 transparent image with "Fail" drawn on it.
				failImage.getGraphics().drawString("Fail", 5, 20);
			}
		}

		return failImage;
	}

	private static String favored;

	public static String getFavoredString() {
		// A load failure is cached too, because loadDescriptionFailsafe then returns the error
		// text rather than null.
		if (favored == null)
			favored = loadDescriptionFailsafe("/UI/Tooltips/CreatureInfo/favored-enemy.txt");

		return favored;
	}

	public static String getRelativePath(String fullPath) {
		// replace removes every literal occurrence of Constants.path. The regex "\\\\" then
		// matches single backslashes, so "\UI\x.txt" becomes "/UI/x.txt".
		String latterPath = fullPath.replace(Constants.path, "");
		return latterPath.replaceAll("\\\\", "/");
	}

	public static <E extends Enum<E>> E[] enumToArray(Class<E> enumClass) {
		@SuppressWarnings("unchecked")
		E[] array = (E[]) Array.newInstance(enumClass, EnumSet.allOf(enumClass).size());
		return EnumSet.allOf(enumClass).toArray(array);
	}

}
