/*
 * Parses configuration values out of a Properties object into shared static maps and lists, reads
 * them back with fallback defaults, and turns block lists and turret exceptions back into text.
 * Each setSettings overload passes its flags down to the seven-argument version, which picks one
 * of five parsing modes and stores the result in settingsMap, in a caller-supplied block map, or
 * in turretExceptions. The getters return -2, an empty array, an empty string or 0 when a key was
 * never stored, so values must be loaded before they are read. getWorldPropsAsPacket serializes a
 * fixed sequence of these values, reusing the same text formats the parsers accept.
 */
package ralronia.common.core;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.lwjgl.input.Keyboard;

import ralronia.common.RalroNia;

import unnamed.Block;
import unnamed.Packet;
import unnamed.Entity;

public class Settings {

	/**
	 * Keyed by setting name; a value is an Integer (key and scalar modes), an int[] (array mode)
	 * or a trimmed String (string mode), depending on how it was loaded.
	 */
	public static Map settingsMap;
	public static Map cHex;
	public static Map settingsInfo;
	/**
	 * Block maps go from an Integer block id to an int[] of metadata values, where the
	 * single-element array {-1} marks an id written without metadata.
	 */
	public static Map modBlockIds;
	public static Map grabBlockIds;
	public static Map portalBlockIds;
	/**
	 * Holds Class objects, not names; entities are matched against them with isInstance.
	 */
	public static List turretExceptions;

	public static String[] worldSettings;

	/**
	 * Not assigned in the static block; it must be set before getWorldPropsAsPacket runs, and its
	 * element order fixes the order of the ints in the packet.
	 */
	public static String[] dualSettings;

	public static String[] globalSettings;

	static {
		// mapInfo creates settingsInfo itself, which is why that map is not created among the ones
		// below.
		mapInfo();
		settingsMap = new HashMap();
		cHex = new HashMap();
		modBlockIds = new HashMap();
		grabBlockIds = new HashMap();
		portalBlockIds = new HashMap();
		turretExceptions = new ArrayList();
	}

	// Load properties
	public static boolean setSettings(String settingsname, Properties mcPro) {
		// Defaults to the plain integer mode: no key parsing, no array, not a string, no target
		// map and no list.
		return setSettings(settingsname, mcPro, false);
	}

	public static boolean setSettingsStr(String settingsname, Properties mcPro) {
		// String mode stores the trimmed text as-is, so it cannot fail on number parsing.
		return setSettings(settingsname, mcPro, false, false, true);
	}

	public static boolean setSettings(String settingsname, Properties mcPro, boolean keyboard) {
		return setSettings(settingsname, mcPro, keyboard, false, false);
	}

	public static boolean setSettings(String settingsname, Properties mcPro, boolean keyboard,
			boolean array, boolean settingsIsString) {
		return setSettings(settingsname, mcPro, keyboard, array, settingsIsString, null);
	}

	public static boolean setSettings(String settingsname, Properties mcPro, boolean keyboard,
			boolean array, boolean settingsIsString, Map map) {
		return setSettings(settingsname, mcPro, keyboard, array, settingsIsString, map, false);
	}

	/**
	 * The flags are checked in a fixed order: keyboard, then array, then a non-null map, then
	 * isList, then the scalar int or string. A later flag is ignored when an earlier one is set.
	 * The method returns true unless an exception escapes to the outer catch.
	 */
	public static boolean setSettings(String settingsname, Properties mcPro, boolean keyboard,
			boolean array, boolean settingsIsString, Map map, boolean isList) {
		try {
			if (keyboard) {
				int intCode = 0;

				String settingsStr = mcPro.getProperty(settingsname);

				// LWJGL's getKeyIndex returns 0 for a name it does not know, and that is what
				// sends numeric text down the custom-code path. For example, "R" resolves to a key
				// index, but "-99" does not.
				intCode = Keyboard.getKeyIndex(settingsStr.trim().toUpperCase());

				if (intCode == 0) {
					// Non-numeric text that is also not a key name throws NumberFormatException
					// here, which the outer catch logs before returning false.
					int customKeyCode = Integer.parseInt(settingsStr.trim());

					// positive codes, or -100..-98 for the mouse buttons
					if (customKeyCode > 0 || customKeyCode >= -100 && customKeyCode <= -98) {
						settingsMap.put(settingsname, customKeyCode);
					} else {
						// This path still returns true, and any earlier binding for the setting
						// stays in settingsMap. For example, "0" or "-5" lands here.
						RalroNia.console("Error binding key. Bad key name: " + settingsStr.trim());
					}
				} else {
					settingsMap.put(settingsname, intCode);
				}
			} else {
				if (array) {
					String str = mcPro.getProperty(settingsname);
					// Example: "3, 5,7" splits into "3", "5" and "7" and is stored as {3, 5, 7}.
					String[] strArray = str.split(", *");
					// An empty property splits to a single empty string, so nothing is stored and
					// any earlier array remains.
					if (strArray.length > 0 && !strArray[0].equalsIgnoreCase("")) {
						int[] temp = new int[strArray.length];
						for (int i = 0; i < strArray.length; i++) {
							try {
								// A bad entry is only printed; its slot keeps the int default 0
								// and the rest of the array is still parsed.
								temp[i] = Integer.parseInt(strArray[i].trim());
							} catch (NumberFormatException ex) {
								ex.printStackTrace();
							}
						}
						settingsMap.put(settingsname, temp);
					}
				} else {
					// Example: "1: 5: 7, 2: 9, 3" gives 1 -> {5, 7}, 2 -> {9}, 3 -> {-1}.
					if (map != null) {
						String str = mcPro.getProperty(settingsname);
						String[] strArray1 = str.split(", *");
						// Cleared after the property is read but before parsing, so a malformed
						// entry leaves it partly filled, and an empty value leaves it empty.
						map.clear();
						if (strArray1.length > 0 && !strArray1[0].equalsIgnoreCase("")) {
							for (int i = 0; i < strArray1.length; i++) {
								String[] strArray = strArray1[i].split(": *");
								if (strArray.length > 0
										&& !strArray[0].equalsIgnoreCase("")) {
									if (strArray.length == 1) {
										try {
											// An id of 0 on its own is skipped. This lets the "0"
											// that mapToString writes for an empty map read back
											// as an empty map.
											if (Integer.parseInt(strArray[0].trim()) != 0) {
												map.put(Integer.parseInt(strArray[0].trim()),
														new int[] { -1 });
											}
										} catch (NumberFormatException ex) {
											ex.printStackTrace();
										}
									} else {
										// The metadata list excludes the id; an unparsable
										// metadata entry stays 0 while the id is still stored.
										int[] temp1 = new int[strArray.length - 1];
										for (int j = 1; j < strArray.length; j++) {
											try {
												temp1[j - 1] = Integer.parseInt(strArray[j].trim());
											} catch (NumberFormatException ex) {
												ex.printStackTrace();
											}
										}
										try {
											map.put(Integer.parseInt(strArray[0].trim()), temp1);
										} catch (NumberFormatException ex) {
											ex.printStackTrace();
										}
									}
								}
							}
						}
					} else {
						if (isList) {
							// Cleared once the property is read, so the list holds only the
							// classes named in it. Names are not trimmed: only spaces right after
							// a comma are removed.
							String str = mcPro.getProperty(settingsname);
							String[] strArray = str.split(", *");
							turretExceptions.clear();
							if (strArray.length > 0 && !strArray[0].equalsIgnoreCase("")) {
								for (int i = 0; i < strArray.length; i++) {
									// Duplicates are skipped by class identity. A name that cannot
									// be loaded is logged in the catch, and the remaining names
									// are still processed.
									try {
										if (!turretExceptions.contains(Class
												.forName(strArray[i]))) {
											turretExceptions.add(Class.forName(strArray[i]));

											RalroNia.console("Added " + strArray[i]
													+ " to turret exceptions.");
										}
									} catch (Exception e) {
										RalroNia.console("Failed to add " + strArray[i]
												+ " to turret exceptions.");
									}
								}
							}
						} else {
							String str = mcPro.getProperty(settingsname);
							if (settingsIsString) {
								settingsMap.put(settingsname, str.trim());
							} else {
								// Text such as "abc" throws here and reaches the outer catch, so
								// the setting keeps its previous value.
								settingsMap.put(settingsname,
										Integer.valueOf(Integer.parseInt(str.trim())));
							}
						}
					}
				}
			}

			return true;
		} catch (Exception e) {
			// Also reached when the property is absent, because calling trim or split on the null
			// lookup result throws NullPointerException.
			RalroNia.console("Failed to apply settings: " + settingsname);

			// Only non-string settings raise the loading error flag, so a failed string setting is
			// logged but does not mark the load as failed.
			if (RalroNia.proxy.isLoadingProps && !settingsIsString) {
				RalroNia.proxy.loadingPropsError = true;
			}
		}
		return false;
	}

	/**
	 * Applies the same list and map formats to raw text with no property lookup. An exception from
	 * a null str, or from a null map in map mode, is not caught here and reaches the caller.
	 */
	public static void setSettings(String str, boolean isList, Map map) {
		if (isList) {
			// Here the list is cleared before the text is split, so a null str empties the list
			// before the exception is thrown.
			turretExceptions.clear();

			String[] strArray = str.split(", *");
			if (strArray.length > 0 && !strArray[0].equalsIgnoreCase("")) {
				for (int i = 0; i < strArray.length; i++) {
					try {
						if (!turretExceptions.contains(Class.forName(strArray[i]))) {
							turretExceptions.add(Class.forName(strArray[i]));

							RalroNia.console("Added " + strArray[i] + " to turret exceptions.");
						}
					} catch (Exception e) {
						RalroNia.console("Failed to add " + strArray[i]
								+ " to turret exceptions.");
					}
				}
			}
		} else {
			String[] strArray1 = str.split(", *");
			map.clear();
			if (strArray1.length > 0 && !strArray1[0].equalsIgnoreCase("")) {
				for (int i = 0; i < strArray1.length; i++) {
					String[] strArray = strArray1[i].split(": *");
					if (strArray.length > 0 && !strArray[0].equalsIgnoreCase("")) {
						if (strArray.length == 1) {
							try {
								if (Integer.parseInt(strArray[0].trim()) != 0) {
									map.put(Integer.parseInt(strArray[0].trim()),
											new int[] { -1 });
								}
							} catch (NumberFormatException ex) {
								ex.printStackTrace();
							}
						} else {
							int[] temp1 = new int[strArray.length - 1];
							for (int j = 1; j < strArray.length; j++) {
								try {
									temp1[j - 1] = Integer.parseInt(strArray[j].trim());
								} catch (NumberFormatException ex) {
									ex.printStackTrace();
								}
							}
							try {
								map.put(Integer.parseInt(strArray[0].trim()), temp1);
							} catch (NumberFormatException ex) {
								ex.printStackTrace();
							}
						}
					}
				}
			}
		}
	}

	// Get Settings
	public static int getSettings(String key) {
		// -2 is returned when the key is absent, because toString on the null lookup result throws
		// the caught NullPointerException.
		int result = -2;
		try {
			// Works for Integer values and for numeric strings; an int[] value produces a
			// NumberFormatException that this method does not catch.
			result = Integer.parseInt(settingsMap.get(key).toString());
		} catch (NullPointerException e) {
			RalroNia.console("Failed to read settings: " + key);
		}
		return result;
	}

	public static int[] getSettingsInt(String key) {
		try {
			// A stored value that is not an int[] throws ClassCastException out of this method;
			// only an absent key falls back to an empty array.
			int[] list = (int[]) settingsMap.get(key);
			if (list == null) {
				RalroNia.console("Failed to read settings: " + key);
				list = new int[0];
			}
			return list;
		} catch (NullPointerException e) {
			RalroNia.console("Failed to read settings: " + key);
			int[] list = new int[0];
			return list;
		}
	}

	public static String getSettingsStr(String key) {
		try {
			// An absent key yields "" rather than null.
			return settingsMap.get(key).toString();
		} catch (NullPointerException e) {
			RalroNia.console("Failed to read settings: " + key);
		}
		return "";
	}

	/**
	 * Example: {3, 5} gives "3, 5" and an empty array gives "", which matches the ", *" split used
	 * by array mode.
	 */
	public static String intArrayToString(int[] list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.length; i++) {
			sb.append(list[i]);
			if (i != list.length - 1) {
				sb.append(", ");
			}
		}
		return sb.toString();
	}

	public static String intArrayToString(String key) {
		int[] list = getSettingsInt(key);
		return intArrayToString(list);
	}

	/**
	 * Writes the same "id: meta: meta, id" format that map mode parses, walking ids in ascending
	 * index order. Only ids that have a non-null entry in Block.blocksList are written, so ids
	 * outside that table are dropped.
	 */
	public static String mapToString(Map list) {
		StringBuilder sb = new StringBuilder();

		if (!list.isEmpty()) {
			for (int i = 0; i < Block.blocksList.length; i++) {
				if (Block.blocksList[i] != null) {
					if (isBlockIdInList(list, i)) {
						// The builder is empty only before the first id, so the separator goes
						// between entries and never in front of the first.
						if (!sb.toString().equalsIgnoreCase("")) {
							sb.append(", ");
						}
						sb.append(i);

						int[] tempMeta = getBlockMetaInList(list, i);
						// An {-1} entry is written as a bare id. Example: 1 -> {5, 7} and 3 ->
						// {-1} give "1: 5: 7, 3".
						if (tempMeta.length == 0 || tempMeta[0] != -1) {
							for (int j = 0; j < tempMeta.length; j++) {
								sb.append(": ").append(tempMeta[j]);
							}
						}
					}
				}
			}
		} else {
			// An empty map is written as "0", which the map parser skips, so it reads back as an
			// empty map.
			sb.append(0);
		}

		return sb.toString();
	}

	public static boolean isBlockIdInList(Map list, int id) {
		boolean contains = true;
		try {
			// A null list throws NullPointerException, which is caught and reported as not
			// contained; a present id with the value {-1} counts as contained.
			contains = (list.get(Integer.valueOf(id)) != null);
		} catch (NullPointerException ex) {
			contains = false;
		}
		return contains;
	}

	public static int[] getBlockMetaInList(Map list, int id) {
		int[] result;
		try {
			// Returns an empty array only for a null list; an id that is absent from a non-null
			// list returns null, so callers check isBlockIdInList first, as mapToString does.
			result = (int[]) list.get(Integer.valueOf(id));
		} catch (NullPointerException ex) {
			result = new int[0];
		}
		return result;
	}

	public static boolean isEntityTurretException(Entity ent) {
		for (int i = 0; i < turretExceptions.size(); i++) {
			// isInstance also matches subclasses of a listed class, and it returns false for a
			// null entity.
			if (((Class) turretExceptions.get(i)).isInstance(ent)) {
				return true;
			}
		}
		return false;
	}

	public static String getTurretExceptionsString() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < turretExceptions.size(); i++) {
			// Full class names joined by ", " can be read back by list parsing, which does not
			// trim and removes only the spaces after each comma.
			sb.append(((Class) turretExceptions.get(i)).getName());
			if (i < turretExceptions.size() - 1) {
				sb.append(", ");
			}
		}
		return sb.toString();
	}

	public static int getCHex(String key) {
		int result = 0;
		try {
			// 0 is returned when the key is absent.
			result = Integer.parseInt(cHex.get(key).toString());
		} catch (NullPointerException e) {
			RalroNia.console("Failed to read cHex: " + key);
		}
		return result;
	}

	public static boolean isModPartEnabled(int modPartNum) {
		boolean result = true;
		// Example: with modPartsDisabled = {2, 3}, part 3 is disabled and part 4 is enabled. If
		// the setting is missing, the empty array enables every part after logging the read
		// failure.
		int[] modPartDisabled = getSettingsInt("modPartsDisabled");
		for (int i = 0; i < modPartDisabled.length; i++) {
			// -1 is never treated as disabled, even when it appears in the list.
			if (modPartDisabled[i] == modPartNum && modPartNum != -1) {
				result = false;
			}
		}
		return result;
	}

	/**
	 * Layout: byte 0, then one int per dualSettings entry in array order, then the grab list,
	 * portal list and turret exceptions as UTF strings, then ralroniaFuel. The reader must use
	 * the same order, so adding to dualSettings shifts every later field. Missing int settings are
	 * sent as -2.
	 */
	public static Packet getWorldPropsAsPacket() {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream outputStream = new DataOutputStream(bos);
		try {
			outputStream.writeByte(0);

			for (int i = 0; i < dualSettings.length; i++) {
				// A dual setting that is missing or not numeric-text is written as -2, so the
				// field count stays equal to dualSettings.length.
				outputStream.writeInt(getSettings(dualSettings[i]));
			}
			// writeUTF throws UTFDataFormatException when the encoded text exceeds 65535 bytes;
			// that is an IOException, so a very long block list makes this method return null.
			outputStream.writeUTF(mapToString(grabBlockIds));
			outputStream.writeUTF(mapToString(portalBlockIds));
			outputStream.writeUTF(getTurretExceptionsString());
			outputStream.writeInt(getSettings("ralroniaFuel"));

			return new Packet("RalroNia", bos.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Null is returned only after an IOException, and callers get no other sign of the
		// failure.
		return null;
	}

	public static String getSettingsInfo(String key) {
		String result = "";
		try {
			// Returns the trimmed help text, or null rather than "" when the key has no info, so
			// callers must handle null.
			result = ((String) settingsInfo.get(key)).trim();
		} catch (NullPointerException e) {
			RalroNia.console("Settings has no info mapped: " + key);
			result = null;
		}
		return result;
	}

	/**
	 * Fills settingsInfo with help text keyed by the same names used in settingsMap, and runs
	 * first in the static initializer.
	 */
	private static void mapInfo() {
		settingsInfo = new HashMap();

		settingsInfo.put("itemIdIndex", "Item ID base\nItems start using the ID... Default: 13200");
		settingsInfo.put("recordIdIndex",
				"Record ID base\nRecords start using the ID... Default: 13400");

		settingsInfo.put("idPortal", "Block ID - Portals");
		settingsInfo.put("idFizzler", "Block ID - Fizzlers (Material Emancipation Grids)");
		settingsInfo.put("idAFP",
				"Block ID - Aerial Faith Plates, Electronic Intelligence Indicators, High Energy Pellets, etc...");

		settingsInfo.put("seeThroughPortals",
				"Can you see through portals?\n0 = No\n1 = Yes\n2 = Static image, Portal renders only one time and no longer updates.\nNote: Certain Intel cards cannot support see through portals, for people with these cards, see through portals does not occur regardless of settings.");
		settingsInfo.put("seeThroughPortalsDelay",
				"Delay (in milliseconds) in the updating of each portal, in order.\nNote that the more portals you have on screen, the slower the portal's see through image updates.\nLower = more resource heavy!");

		settingsInfo.put("equipRalroNiaSound",
				"Boolean:\nDoes the a sound play when you equip the portal gun? (I found it annoying after a while)");
		settingsInfo.put("dungeonLoot",
				"Boolean:\nCan items that require Ender Pearls be found in dungeons?");
		settingsInfo.put("customBaconGunColour",
				"Boolean:\nDoes the bacon gun's portals have a custom colour?");
		settingsInfo.put("enableSounds", "Boolean:\nEnable mod sounds?");

		settingsInfo.put("netIDBase",
				"Net ID base (If you don't know what this is, best not change it)\nDefault: 150");
		settingsInfo.put("enableMoonPortals", "Boolean:\nEnable moon portals?");
		settingsInfo.put("ralroNiaModel", "Boolean:\nUse the 3D model for the ralronia?");
		settingsInfo
				.put("ralroniaFuel", "Boolean:\nEnable Fuel (ender pearl dust) for the ralronia?");
		settingsInfo.put("worldOverride",
				"Boolean:\nDoes world properties file override global properties?");

		settingsInfo.put("grabEntityMode",
				"Entity grabbing mode\n1 = Most entities\n2 = Living entities and Portal entities only\n3 = Portal entities only");
		settingsInfo
				.put("grabBlockMode",
						"Block grabbing mode (How a grabbed block turns into a block again)\n1 = Blocks snap to surroundings\n2 = Blocks fall to the ground\n3 = Blocks float when released");
		settingsInfo.put("grabBlockWhitelist",
				"Boolean:\nBlock grabbing whitelist enabled?");
		settingsInfo.put("cubeIsInvincible",
				"Boolean:\nAre Weighted Cubes invincible? (Cannot change to item form)");
		settingsInfo
				.put("fizzlerMode",
						"Fizzler mode\n1 = Portals only\n2 = Portals and inventory (excluding weighted cubes and radios)\n3 = Portals, inventory and living entities\n4 = Portals and living entities\n5 = Living entities only\n6 = Entire inventory");
		settingsInfo.put("canPlayerBeSuckedToTheMoon",
				"Boolean:\nCan you be sucked to the moon?");
		settingsInfo.put("fizzlerPowered",
				"Boolean:\nDo fizzlers have to be redstone powered to be on?");
		settingsInfo.put("canShootPortalsThroughGlass",
				"Boolean:\nCan you shoot portals through glass?");
		settingsInfo.put("portalWhitelist",
				"Boolean:\nPortal placement whitelist enabled?");
		settingsInfo.put("turretDrops",
				"Boolean:\nDoes a turret drop an item when it dies?");
		settingsInfo.put("fizzlerIndestructible",
				"Boolean:\nAre fizzlers indestructible once placed?");
		settingsInfo
				.put("serenadeWhenSeen",
						"Boolean:\nDo oracle turrets only serenade when they see the player?");
		settingsInfo.put("turretSeesThroughPortals",
				"Boolean:\nCan turrets see through (only) wall portals?");
		settingsInfo.put("turretIsInvincible",
				"Boolean:\nAre turrets invincible?");
		settingsInfo
				.put("portalsUseGrabList",
						"Boolean:\nDoes moon portals use the block grabbing black/whitelist when sucking blocks?");
		settingsInfo
				.put("APGIsInvincible",
						"Boolean:\nAre Pedestals invincible? (Cannot be broken to item form)");
		settingsInfo
				.put("autoMergeGuns",
						"Boolean:\nDo two single coloured portal guns automatically merge into a dual portal gun?");
		settingsInfo
				.put("AFPLocksKeys",
						"Boolean:\nDoes getting launched by an Aerial Faith Plate lock your keys? (Until you hit something)");
		settingsInfo
				.put("AFPCanBeEdited",
						"Boolean:\nCan the Aerial Faith Plate's power be modified when you right click it? (For use in maps)");
		settingsInfo
				.put("hepCanBeReleased",
						"Boolean:\nCan the High Energy Pellet be released from its catcher (For use in maps)");
		settingsInfo.put("isRadioInvincible",
				"Boolean:\nCan the radio take damage?");
		settingsInfo.put("canRadioBeTurnedOff",
				"Boolean:\nCan the radio be turned off?");
		settingsInfo.put("canSpawnersBeEdited",
				"Boolean:\nCan the spawner be edited after being placed?");
		settingsInfo.put("canResetKeyBeUsed",
				"Boolean:\nCan the reset key of portal guns be used?");

		settingsInfo.put("turretExplosionMag",
				"Turret's explosion magnitude when on fire\nDefault: 15");
		settingsInfo.put("turretRange",
				"Turret's range of fire (in blocks)");
		settingsInfo
				.put("turretSeesThroughGlass",
						"Can turrets see through glass?\n0 = No.\n1 = Yes, but it doesn't fire.\n2 = Yes, and it fires at target.");
		settingsInfo
				.put("turretMode",
						"Turret Exception modes. (Larger number = more exceptions)\n1 = Attacks everything\n2 = Ignores players and tamed pets\n3 = Ignores animals and villagers\n4 = Ignores mobs");
		settingsInfo
				.put("differentChance",
						"Chance of getting an oracle turret when placing a sentry turret\nDefault: 10\nTo disable it, set to -1");
		settingsInfo
				.put("serenadeRange",
						"What is the range of the turret's serenade? (in blocks)");

		settingsInfo
				.put("autoKillAPG",
						"Do Portal Gun Pedestals automatically kill themselves after giving a portal gun?\n0 = No.\n1 = Yes, but does not drop itself as an item.\n2 = Yes, and drops itself as an item.");
		settingsInfo
				.put("APGGiveMode",
						"How can you receive a portal gun from the APG?\n1 = Walking into it or clicking it.\n2 = Clicking it only.\n3 = Walking into it only.");

		settingsInfo
				.put("hepMode",
						"HEP Collision modes.\n1 = Kill every living thing.\n2 = Kill every living thing except players.\n3 = Knockback every living thing.\n4 = Knockback every living thing except players.");
		settingsInfo
				.put("fizzlerCubeMode",
						"Fizzler mode towards weighted cubes\n0 = Not affected by lava or fizzlers\n1 = Fizzlers destroy cubes\n2 = Lava destroys cubes\n3 = Fizzlers and lava destroys cubes");
		settingsInfo
				.put("TDBDoesDamage",
						"Does Thermal Discouragement Beam do damage? (Larger number = more exceptions)\n0 = No.\n1 = Damages all entities.\n2 = Damages all entities except players and tamed pets.\n3 = Damages all entities except players, tamed pets, animals and villagers.\n4 = Damages all entities except players, tamed pets, animals, villagers and mobs.");
		settingsInfo.put("turretDamage", "Turret's Damage\nDefault: 2");
		settingsInfo.put("TDBDamage",
				"Damage done by Thermal Discouragement Beam (if enabled)\nDefault: 2");

		settingsInfo
				.put("modPartsDisabled",
						"Mod Parts to Disable\n0 = Portal Gun, Portal Spawners, Long Fall Boots\n1 = Weighted Companion Cubes, Vents and Records\n2 = Fizzlers (Material Emancipation Grids)\n3 = Turrets\n4 = Aerial Faith Plates and Electronic Intelligence Indicators\n5 = High Energy Pellets\n6 = Thermal Discouragement Beams & Checkpoint Blocks\nFormat: 0, 1, 2...");
		settingsInfo
				.put("grabBlockListIDs",
						"Block grabbing black/whitelist IDs + metadata\nFormat: id: meta: meta, id: meta, id, id ...\nExample: You don't want ID 1, 2, 3 and 4 to be grabbed, but only metadata 5 and 7 for ID 1, and only metadata 9 for ID 2.\nExample: grabBlockListIDs = 1: 5: 7, 2: 9, 3, 4\nIf you need a more proper explanation visit: http://forum.example/topic/block-lists");
		settingsInfo
				.put("portalListIDs",
						"Portal placement black/whitelist IDs\nFormat: Refer block grabbing black/whitelist IDs + metadata above.");

		settingsInfo
				.put("turretExceptions",
						"Additional turret exceptions\nWritten in string form of the class.\nFormat: <classname>, <classname>, <classname>\nEg: thaumcraft.world.EntityThaumSlime, thaumcraft.world.EntityWisp, net.minecraft.src.gb_EntityGibs");

		settingsInfo.put("resetPortalsKey", "Key to reboot the gun\nDef: R");
		settingsInfo.put("grabKey", "Key to grab with gun\nDef: G");
		// The mouse-button defaults -100, -99 and -98 fall inside the negative range that key
		// parsing accepts as custom codes.
		settingsInfo
				.put("shootBluePortalKey",
						"Key to shoot the blue portal (Colour 1)\nDef: -100");
		settingsInfo
				.put("shootOrangePortalKey",
						"Key to shoot the orange portal (Colour 2)\nDef: -99");
		settingsInfo.put("zoomKey", "Key to zoom with the portal gun\nDef: -98");
		settingsInfo.put("grabablePlayers", "Boolean:\nCan players be grabbed by the ralronia?");
	}
}
