/*
 * Client-side proxy that wires the mod into the game client: it opens GUI screens, registers
 * entity, item, block and tile-entity renderers, loads the animated fizzler texture, starts the
 * sound download, registers tick handlers and spawns particles. It also runs the settings life
 * cycle: mapSettings fills Settings with three name lists and default values, loadProperties reads
 * the global or per-world properties file over those defaults, and saveProperties writes them back
 * with a descriptive header. mapSettings has to run before loading or saving, since both walk the
 * name arrays it creates. mapCHexes sets the local player's two portal colours in Settings.cHex,
 * keyed by username plus "1" or "2".
 */
package ralronia.client.core;

import cpw.mods.fml.client.FMLClientHandler;
import cpw.mods.fml.client.TextureFXManager;
import cpw.mods.fml.client.registry.ClientRegistry;
import cpw.mods.fml.client.registry.RenderingRegistry;
import cpw.mods.fml.common.Side;
import cpw.mods.fml.common.registry.TickRegistry;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.MinecraftForgeClient;
import net.minecraftforge.common.DimensionManager;

import org.lwjgl.input.Keyboard;

import ralronia.client.entity.EntityPortalModFX;
import ralronia.client.gui.GuiAFP;
import ralronia.client.gui.GuiCheckpoint;
import ralronia.client.gui.GuiPortalSpawner;
import ralronia.client.render.BlockRenderAFP;
import ralronia.client.render.BlockRenderFizzler;
import ralronia.client.render.ItemRenderRalroNia;
import ralronia.client.render.ItemRenderWeightedCube;
import ralronia.client.render.RenderAPG;
import ralronia.client.render.RenderBlockEnt;
import ralronia.client.render.RenderBullet;
import ralronia.client.render.RenderCube;
import ralronia.client.render.RenderHEP;
import ralronia.client.render.RenderPortalBall;
import ralronia.client.render.RenderRadio;
import ralronia.client.render.RenderTurret;
import ralronia.client.render.TextureAnimation;
import ralronia.client.render.TileRendererPortalMod;
import ralronia.client.render.TileRendererTDB;
import ralronia.client.thread.ThreadDownloadResources;
import ralronia.common.RalroNia;
import ralronia.common.core.CommonProxy;
import ralronia.common.core.Settings;
import ralronia.common.core.TickHandlerServer;
import ralronia.common.entity.EntityAPG;
import ralronia.common.entity.EntityBlock;
import ralronia.common.entity.EntityBullet;
import ralronia.common.entity.EntityCube;
import ralronia.common.entity.EntityHEP;
import ralronia.common.entity.EntityPortalBall;
import ralronia.common.entity.EntityRadio;
import ralronia.common.entity.EntityTurret;
import ralronia.common.tileentity.TileEntityAFP;
import ralronia.common.tileentity.TileEntityCheckpoint;
import ralronia.common.tileentity.TileEntityPortalMod;

import unnamed.ModLoader;
import unnamed.Block;
import unnamed.TileEntity;
import unnamed.EntityDiggingFX;
import unnamed.Entity;
import unnamed.EntityPlayer;

/**
 * Client Proxy
 * registrations and stuff that only has to be done on the client end
 * if adding up-side methods, please also add them to the side-less CommonProxy too!
 * @see CommonProxy
 */
public class ClientProxy extends CommonProxy {

	/**
	 * Handles GUI's
	 */
	@Override
	public void handleGUI(EntityPlayer entityplayer, TileEntity te, int num) {
		// The number picks the screen, and the tile entity is cast to the matching type. A tile
		// entity of another type throws ClassCastException, and any other number opens nothing.
		switch(num) {
		case 0:
			FMLClientHandler.instance().displayGuiScreen(entityplayer, new GuiPortalSpawner((TileEntityPortalMod)te));
			break;
		case 1:
			FMLClientHandler.instance().displayGuiScreen(entityplayer, new GuiAFP((TileEntityAFP)te));
			break;
		case 2:
			FMLClientHandler.instance().displayGuiScreen(entityplayer, new GuiCheckpoint((TileEntityCheckpoint)te));
			break;
		}
	}
	
	/**
	 * Initiates item renderers
	 * @param index Shifted ID of item
	 */
	@Override
	public void initItemRenderer(int index) {
		// Called with one shifted item index at a time. The two checks are independent, so an
		// index matching neither gets no custom renderer.
		if(index == RalroNia.itemWeightedCube.shiftedIndex) {
			MinecraftForgeClient.registerItemRenderer(index, new ItemRenderWeightedCube());
		}
		if(index == RalroNia.itemPGBlue.shiftedIndex || index == RalroNia.itemPGOrange.shiftedIndex) {
			MinecraftForgeClient.registerItemRenderer(index, new ItemRenderRalroNia());
		}
	}
			
	/**
	 * Renderers and textures and stuff
	 */
	@Override
	public void initRenderersAndTextures() {
		// preloads the textures
		MinecraftForgeClient.preloadTexture("/ralronia/items.png");
		MinecraftForgeClient.preloadTexture("/ralronia/blocks.png");
		
		// registers renderers
		// portal ball (orange/blue ball)
		RenderingRegistry.instance().registerEntityRenderingHandler(EntityPortalBall.class,
				new RenderPortalBall());
		// bullet
		RenderingRegistry.instance().registerEntityRenderingHandler(EntityBullet.class,
				new RenderBullet());
		// Portable Jukebox - Aperture Science Radio
		RenderingRegistry.instance().registerEntityRenderingHandler(EntityRadio.class,
				new RenderRadio());
		// HEP
		RenderingRegistry.instance().registerEntityRenderingHandler(EntityHEP.class,
				new RenderHEP());
		// Weighted Companion Cubes
		RenderingRegistry.instance().registerEntityRenderingHandler(EntityCube.class,
				new RenderCube());
		// portal turret
		RenderingRegistry.instance().registerEntityRenderingHandler(EntityTurret.class,
				new RenderTurret());
		// block entity
		RenderingRegistry.instance().registerEntityRenderingHandler(EntityBlock.class,
				new RenderBlockEnt());
		// APG
		RenderingRegistry.instance().registerEntityRenderingHandler(EntityAPG.class,
				new RenderAPG());
		
		// Renderers
		RalroNia.renderFizzler = RenderingRegistry.getNextAvailableRenderId();
		// Both render IDs are stored on RalroNia before the block handlers are created and
		// registered, so the IDs are already set when the handlers exist.
		RalroNia.renderAFP = RenderingRegistry.getNextAvailableRenderId();
		RenderingRegistry.instance().registerBlockHandler(new BlockRenderFizzler());
		RenderingRegistry.instance().registerBlockHandler(new BlockRenderAFP());
		
		// textures
		// animated Fizzler texture
		try {
			// The fizzler frames come from the active texture pack first and are animated onto the
			// block sheet. An IOException falls through to the classpath copy below.
			TextureFXManager.instance().addAnimation(
					(new TextureAnimation(5, 0, TextureFXManager.instance().loadImageFromTexturePack(
							Minecraft.getMinecraft().texturePack, "/ralronia/tx_fizzler.png"), 1, "/ralronia/blocks.png")));
		} catch(IOException e) {
			// falls back to loading the image from the local resources
			e.printStackTrace();
			try {
				// The fallback reads the same path as a classpath resource. Any failure here,
				// including a missing resource, is only logged, and no animation is added.
				BufferedImage bufferedimage = ImageIO.read(Minecraft.getMinecraft().getClass().getResource("/ralronia/tx_fizzler.png"));
				TextureFXManager.instance().addAnimation(new TextureAnimation(5, 0,
						bufferedimage, 1, "/ralronia/blocks.png"));
			} catch(Exception e1) {
				RalroNia.console("Failed to animate Fizzler sprite!");
				e1.printStackTrace();
			}
		}

	}
	
	/**
	 * What it says - inits the sounds system
	 */
	@Override
	public void initSounds() {
		// downloads the sounds
		if(RalroNia.getSettings("enableSounds") == 1) {
			// The download thread starts only when enableSounds is 1. Any exception while creating
			// or starting it is swallowed without a log.
			try {
				new ThreadDownloadResources(Minecraft.getMinecraftDir(), Minecraft.getMinecraft()).start();
			} catch(Exception e) {}
		}
	}
	
	/**
	 * onto the tick handlers
	 */
	@Override
	public void initTickHandlers() {
        // the server tick handler, tasks that have to be done per tick on a server and client are here
        // registers the server's tickhandler
        tickHandlerServer = new TickHandlerServer();
        // The server handler is registered for Side.SERVER and the client one for Side.CLIENT, and
        // both references stay in the inherited fields.
        TickRegistry.registerTickHandler(tickHandlerServer, Side.SERVER);
        // the client ticker handler that'll effect the client alone can be below
        tickHandlerClient = new TickHandlerClient();
        TickRegistry.registerTickHandler(tickHandlerClient, Side.CLIENT);
	}
	
	/**
	 * registers Tile Entity model renderers
	 */
    @Override
    public void registerTileEntity(Class cls, String id)
    {
        // The superclass registration runs first for every id. Only the two ids below, compared
        // without regard to case, also get a special renderer bound to the class.
        super.registerTileEntity(cls, id);
        if(id.equalsIgnoreCase("PortalTileEntity")) {
        	ClientRegistry.bindTileEntitySpecialRenderer(cls, new TileRendererPortalMod());
        } else if(id.equalsIgnoreCase("TDBTileEntity")) {
        	ClientRegistry.bindTileEntitySpecialRenderer(cls, new TileRendererTDB());
        }

    }
    
	/**
	 * sets up and loads properties
	 * 
	 * @param dir - configuration directory
	 */
	@Override
	public void setupAndLoadProperties(File dir) {
		super.setupAndLoadProperties(dir);
		// This is assigned after the superclass call, so rootDir ends up as the Minecraft
		// directory whatever that call left in it.
		rootDir = Minecraft.getMinecraftDir();
	}
	
    /**
     * Spawns particles!
     * 
     * @param particleId
     * 0 - Portal Particle FX (Orange/Blue Ball)
     * 1 - Digging FX
     * 2 - White Portal Particle FX 
     */
    @Override
    public void spawnParticle(Entity ent, int particleId, double xCoord, double yCoord, double zCoord, int blockID, int side, int meta) {

    	// Id 0 needs ent to be an EntityPortalBall. Id 1 builds a digging particle for
    	// Block.blocksList[blockID] with side, meta and zero velocity. Id 2 passes white
    	// (0xFFFFFF) instead of an entity. Any other id spawns nothing.
    	switch(particleId) {
    	case 0:
            Minecraft.getMinecraft().effectRenderer.addEffect(new EntityPortalModFX(
            		Minecraft.getMinecraft().theWorld, xCoord, yCoord, zCoord, (EntityPortalBall)ent));
    		break;
    	case 1:
    		Minecraft.getMinecraft().effectRenderer.addEffect(new EntityDiggingFX(
            		Minecraft.getMinecraft().theWorld, xCoord, yCoord, zCoord, 0.0D, 0.0D, 0.0D, Block.blocksList[blockID], side, meta));
    		break;
    	case 2:
            Minecraft.getMinecraft().effectRenderer.addEffect(new EntityPortalModFX(
            		Minecraft.getMinecraft().theWorld, xCoord, yCoord, zCoord, 0xFFFFFF));
    	}
    		
    }

    
    /**
    //////// SETTINGS ////////////////
     */
    
    @Override
    public void mapSettings() {
    	
    	// These three name arrays decide which keys loadProperties reads and saveProperties
    	// writes. Global names go only to the global file, and world names go only to the world
    	// file.
    	Settings.globalSettings = new String[] {
    		// global
    		"itemIdIndex",
    		"recordIdIndex",
    		"idPortal",
    		"idFizzler",
    		"idAFP",
    		"seeThroughPortals",
    		"seeThroughPortalsDelay",
    		"equipRalroNiaSound",
    		"dungeonLoot",
    		"customBaconGunColour",
    		"enableSounds",
    		"netIDBase",
    		"enableMoonPortals",
    		"ralroNiaModel",
    		"ralroniaFuel"
    		};
    	
    	Settings.worldSettings = new String[] {
    		// world
    		"worldOverride"
    		};
    	
    	// Dual names are written to both files. On load they are read from the global file and,
    	// when worldOverride is above zero, again from the world file, whose values then win.
    	Settings.dualSettings = new String[] {
    		"grabEntityMode",
    		"grabBlockMode",
    		"grabBlockWhitelist",
    		"cubeIsInvincible",
    		"fizzlerMode",
    		"canPlayerBeSuckedToTheMoon",
    		"fizzlerPowered",
    		"canShootPortalsThroughGlass",
    		"portalWhitelist",
    		"turretDrops",
    		"turretExplosionMag",
    		"turretRange",
    		"turretSeesThroughGlass",
    		"turretMode",
    		"differentChance",
    		"serenadeWhenSeen",
    		"serenadeRange",
    		"turretSeesThroughPortals",
    		"portalsUseGrabList",
    		"turretIsInvincible",
    		"autoKillAPG",
    		"APGIsInvincible",
    		"APGGiveMode",
    		"autoMergeGuns",
    		"AFPLocksKeys",
    		"AFPCanBeEdited",
    		"hepMode",
    		"hepCanBeReleased",
    		"fizzlerCubeMode",
    		"fizzlerIndestructible",
    		"TDBDoesDamage",
    		"isRadioInvincible",
    		"canRadioBeTurnedOff",
    		"canSpawnersBeEdited",
    		"turretDamage",
    		"canResetKeyBeUsed",
    		"TDBDamage",
    		"grabablePlayers"
    	};

		// This is the default for modPartsDisabled, kept in the map as an int array rather than a
		// single int.
		int[] modPartsDisabled = {-1};
    	
        // Clear so no duplicates appear
        Settings.grabBlockIds.clear();
        // Both lists are emptied on each call, so loading the ID lists again does not add entries
        // twice.
        Settings.portalBlockIds.clear();
        

        // These are defaults. loadProperties later reads file values over these same keys.
        Settings.settingsMap.put("resetPortalsKey", 	Keyboard.KEY_R);
        Settings.settingsMap.put("grabKey",				Keyboard.KEY_G);
        Settings.settingsMap.put("shootBluePortalKey",	-100);
        Settings.settingsMap.put("shootOrangePortalKey",-99);
        Settings.settingsMap.put("zoomKey",				-98);
        Settings.settingsMap.put("enableMoonPortals",	1);
        Settings.settingsMap.put("ralroNiaModel",		1);
        Settings.settingsMap.put("itemIdIndex",			13200);
        Settings.settingsMap.put("recordIdIndex",		13400);
        Settings.settingsMap.put("idPortal",			204);
        Settings.settingsMap.put("idFizzler",			205);
        Settings.settingsMap.put("idAFP",				206);
        Settings.settingsMap.put("netIDBase",			150);
        // worldOverride starts at 0, so dual settings come only from the global file until a world
        // file sets it above zero.
        Settings.settingsMap.put("worldOverride",		0);
        Settings.settingsMap.put("grabEntityMode",		1);
        Settings.settingsMap.put("grabBlockMode",		1);
        
        Settings.settingsMap.put("grabBlockWhitelist",	0);

        Settings.settingsMap.put("seeThroughPortals",	1);
        Settings.settingsMap.put("seeThroughPortalsDelay",	25);

        // The array goes into the same map as the int settings and is later written through
        // Settings.intArrayToString.
        Settings.settingsMap.put("modPartsDisabled", 	modPartsDisabled);
        
        Settings.settingsMap.put("cubeIsInvincible",	0);
        Settings.settingsMap.put("fizzlerMode",			1);
        Settings.settingsMap.put("equipRalroNiaSound",	1);
        Settings.settingsMap.put("canPlayerBeSuckedToTheMoon",	1);

        Settings.settingsMap.put("dungeonLoot",	0);

        Settings.settingsMap.put("customBaconGunColour",0);

        Settings.settingsMap.put("fizzlerPowered",		0);
        Settings.settingsMap.put("canShootPortalsThroughGlass",	0);
        Settings.settingsMap.put("portalWhitelist",		0);
        
        Settings.settingsMap.put("turretDrops",			1);
        Settings.settingsMap.put("turretExplosionMag",	15);
        Settings.settingsMap.put("turretRange", 		20);
        Settings.settingsMap.put("turretSeesThroughGlass", 0);
        Settings.settingsMap.put("turretMode", 			1);
        Settings.settingsMap.put("differentChance",		10);
        Settings.settingsMap.put("serenadeWhenSeen", 	0);
        Settings.settingsMap.put("serenadeRange",		75);
        Settings.settingsMap.put("turretSeesThroughPortals",1);
        
        Settings.settingsMap.put("portalsUseGrabList",	0);
        Settings.settingsMap.put("turretIsInvincible",	0);
        Settings.settingsMap.put("autoKillAPG",			0);
        Settings.settingsMap.put("APGIsInvincible",		0);
        Settings.settingsMap.put("APGGiveMode",			1);
        Settings.settingsMap.put("autoMergeGuns",		1);
        Settings.settingsMap.put("AFPLocksKeys",		0);
        Settings.settingsMap.put("AFPCanBeEdited",		1);
        Settings.settingsMap.put("hepMode",				1);
        Settings.settingsMap.put("hepCanBeReleased",	1);
        Settings.settingsMap.put("fizzlerCubeMode",		0);
        Settings.settingsMap.put("fizzlerIndestructible",0);
        Settings.settingsMap.put("TDBDoesDamage",		0);
        Settings.settingsMap.put("isRadioInvincible",	0);
        Settings.settingsMap.put("canRadioBeTurnedOff",	1);
        Settings.settingsMap.put("canSpawnersBeEdited", 1);
        Settings.settingsMap.put("turretDamage",			2);
        Settings.settingsMap.put("canResetKeyBeUsed",	1);
        Settings.settingsMap.put("enableSounds", 		1);
        Settings.settingsMap.put("TDBDamage", 			2);
        Settings.settingsMap.put("grabablePlayers",		0);
        
        Settings.settingsMap.put("ralroniaFuel",		0);

    }
    
    /**
	//////////// COLOURCODES ////////////////
     */

	
	@Override
	public void mapCHexes() {
		// Superclass entries are added first. The local username's two entries are then set to
		// fixed defaults and may be replaced below.
		super.mapCHexes();
		
		// Fixed default colours are keyed by username plus "1" and "2". The hash branch below
		// overwrites them whenever customBaconGunColour is 0.
		Settings.cHex.put(Minecraft.getMinecraft().session.username + "1", 16373344);
		Settings.cHex.put(Minecraft.getMinecraft().session.username + "2", 8394260);
		
        try {
			if(Settings.getSettings("customBaconGunColour") == 1) {
				// Integer.decode accepts strings such as "#ffffff" or "0xffffff". A malformed
				// string throws NumberFormatException.
				Settings.cHex.put(Minecraft.getMinecraft().session.username + "1", Integer.decode(Settings.getSettingsStr("baconGunColour1")));
				Settings.cHex.put(Minecraft.getMinecraft().session.username + "2", Integer.decode(Settings.getSettingsStr("baconGunColour2")));
			}
        } catch(NumberFormatException e) {
        	RalroNia.console("Failed to apply custom bacon gun portal colours. String is not a colour index!");
        	// Turning the flag off here means the hash-derived branch below runs and replaces both
        	// colours.
        	Settings.settingsMap.put("customBaconGunColour", 0);

        }

		/**
		 * Derives the colours from the username's hash
		 */
		if(Settings.getSettings("customBaconGunColour") == 0) {

	        // Worked example: a hash of 0x1A2B3C4D gives "#1a2b3c4d", which is cut to "#1a2b3c".
	        // firstColour then becomes 0xFFFFFF - 0x1A2B3C = 0xE5D4C3.
	        int firstColour = ModLoader.getMinecraftInstance().session.username.hashCode();
	        String hex = Integer.toHexString(firstColour);
	        StringBuilder sb = new StringBuilder();
	        sb.append("#").append(hex);
	        hex = sb.toString();
	        // Short hex strings are padded with trailing zeros. A hash of 0x3F becomes "#3f0000",
	        // which is 0x3F0000, so firstColour is 0x00FFFF. Negative hashes always give eight hex
	        // digits and take the cut branch.
	        if(sb.length() < 7) {
	        	for(int h = sb.length(); h < 7; h++) sb.append("0");
	        	hex = sb.toString();
	        }
	        else hex = hex.substring(0, 7).trim();
	        firstColour = (16777215 - (Integer.decode(hex)));

			hex = Integer.toHexString(firstColour);
	        sb = new StringBuilder();
	        // Left-padding to six digits lines up the three two-digit slices, so 0x00FFFF becomes
	        // "00ffff".
	        if(hex.length() < 6) for (int h=0; h < (6-hex.length()); h++) sb.append("0");
	        sb.append(hex);
	        hex = sb.toString();
	        String[] hexBytes = new String[3];
	        hexBytes[0] = hex.substring(0, 2);
	        hexBytes[1] = hex.substring(2, 4);
	        hexBytes[2] = hex.substring(4, 6);
	        sb = new StringBuilder();
	        sb.append("#");

	        // Each channel is inverted as 255 minus the byte and written back as two hex digits.
	        // "e5d4c3" gives 255-229=26, 255-212=43 and 255-195=60, which is "#1a2b3c". The second
	        // colour is the first one's per-channel complement.
	        for(int h = 0; h < hexBytes.length; h++) {
	        	StringBuilder byteHex = new StringBuilder();
	        	byteHex.append("0x");
	        	byteHex.append(hexBytes[h]);
	        	int channel = (255 - Integer.decode(byteHex.toString()));
	        	sb.append(String.format("%02x", channel));
	        }
			
			// Both derived colours replace the defaults under the same username keys.
			Settings.cHex.put(Minecraft.getMinecraft().session.username + "1", firstColour);
			Settings.cHex.put(Minecraft.getMinecraft().session.username + "2", Integer.decode(sb.toString()));
			
		}
		
	}
	
	/**
	/////////////// PROPERTIES /////////////////
	 */
	
	/**
	 * Loads properties
	 * @param global - if we're loading the global file TRUE, FALSE if we're loading the per world file
	 */
	@Override
	public void loadProperties(boolean global) {

		Properties properties = new Properties();

		try {
			
			// Global: a missing config directory is created, and a missing file is written from
			// the current values. In either case the method returns without reading.
			if(global) {
				// global
				File dir = new File(Minecraft.getMinecraftDir(), "/config/");
				
				if(!dir.exists()) {
					dir.mkdirs();
					saveProperties(global);
					return;
				}
				File file = new File(dir, "RalroNia.properties");
				
				if(!file.exists()) {
					saveProperties(global);
					return;
				}
				
				FileInputStream in = new FileInputStream(file);
				properties.load(in);
				in.close();
				RalroNia.console("Loading properties.");

			} else {
				// world
				File dir = getWorldDir(DimensionManager.getWorld(0));
				if(!dir.exists()) return;
				if(!new File(dir, "RalroNia_world.properties").exists()) {
					saveProperties(false);
					return;
				}
				FileInputStream in = new FileInputStream(new File(dir, "RalroNia_world.properties"));
				properties.load(in);
				in.close();
				RalroNia.console("Loading local properties.");

			}
			
			
			// isLoadingProps is set before the setSettings calls below.
			isLoadingProps = true;
			
			// Reset before reading, so an override from an earlier load doesn't carry over. Only a
			// world file can set it again, since it appears only in worldSettings.
			Settings.settingsMap.put("worldOverride", 0);
			
			

			if(global) {
				// Besides the global name list, the key bindings are read with one flag pattern,
				// modPartsDisabled with another and the two colour strings with a third. The flags
				// are interpreted by Settings.setSettings.
				for(int i = 0; i < Settings.globalSettings.length; i++) Settings.setSettings(Settings.globalSettings[i], properties);
				Settings.setSettings("resetPortalsKey", properties, true);
				Settings.setSettings("grabKey", properties, true);
				Settings.setSettings("shootBluePortalKey", properties, true);
				Settings.setSettings("shootOrangePortalKey", properties, true);
				Settings.setSettings("zoomKey", properties, true);
				Settings.setSettings("modPartsDisabled", properties, false, true, false);
				Settings.setSettings("baconGunColour1", properties, false, false, true);
				Settings.setSettings("baconGunColour2", properties, false, false, true);
			} else {
				for(int i = 0; i < Settings.worldSettings.length; i++) Settings.setSettings(Settings.worldSettings[i], properties);
			}
			// A global load always reads the dual settings and the lists. A world load reads them
			// only when its own worldOverride is above zero, which writes over the global values.
			if(global || (Settings.getSettings("worldOverride") > 0)) {
				for(int i = 0; i < Settings.dualSettings.length; i++) Settings.setSettings(Settings.dualSettings[i], properties);
				// The block ID lists go into Settings.grabBlockIds and Settings.portalBlockIds,
				// which mapSettings empties beforehand.
				Settings.setSettings("grabBlockListIDs", properties, false, false, false, Settings.grabBlockIds);
				Settings.setSettings("portalListIDs", properties, false, false, false, Settings.portalBlockIds);
				Settings.setSettings("turretExceptions", properties, false, false, false, null, true);
			}

			/**
			 * Check if we had an error, logs it and rewrites the file if so.
			 */
			
			if(loadingPropsError) {
				// The flag is cleared before rewriting so the next load starts without it. The
				// rewrite stores the values as they stand after this load.
				loadingPropsError = false;
				RalroNia.console("Error loading" + (global ? "" : " local") + " properties.");
				saveProperties(global); // writes the properties file
			} else
				RalroNia.console((global ? "P" : "Local p") + "roperties loaded.");

		} catch(Exception e) {
			// Any exception, including a failed read, is logged, and the file is rewritten from
			// the current settings.
			RalroNia.console("Error loading" + (global ? "" : " local") + " properties.");
			e.printStackTrace();
			saveProperties(global);
		}
	}
	
	/**
	 * Writes the global or world properties file from the current settings. The text built in sb
	 * becomes the file's comment header, listing each setting's name and its
	 * Settings.getSettingsInfo text between banners.
	 */
	@Override
	public void saveProperties(boolean global) {
		Properties properties = new Properties();
		
		StringBuilder sb = new StringBuilder();
		final String lineBreak = "\n\n########################################\n";
		sb.append(lineBreak);
		sb.append("For Booleans, 0 = No, 1 = Yes");
		sb.append(lineBreak);

		File file;
		// The global file needs its config directory to exist already. loadProperties creates it
		// before calling here.
		if(global) {
			RalroNia.console("Saving properties");
			File dir = new File(Minecraft.getMinecraftDir(), "/config");
			file = new File(dir, "RalroNia.properties");
		} else {
			RalroNia.console("Saving local properties");

			// The world file goes in the dimension 0 world directory, the same place
			// loadProperties reads from.
			file = new File(getWorldDir(DimensionManager.getWorld(0)), "RalroNia_world.properties");
		}
		
		if(global) {
			for(int i = 0; i < Settings.globalSettings.length; i++) {
				// Each global value is saved as a decimal int string, and its name and info text
				// are appended to the header.
				properties.setProperty(Settings.globalSettings[i], Integer.toString(Settings.getSettings(Settings.globalSettings[i])));
				sb.append(Settings.globalSettings[i] + "\n");
				sb.append(Settings.getSettingsInfo(Settings.globalSettings[i]));
				sb.append(lineBreak);
			}
			properties.setProperty("resetPortalsKey", Integer.toString(Settings.getSettings("resetPortalsKey")));
			properties.setProperty("grabKey", Integer.toString(Settings.getSettings("grabKey")));
			properties.setProperty("shootBluePortalKey", Integer.toString(Settings.getSettings("shootBluePortalKey")));
			properties.setProperty("shootOrangePortalKey", Integer.toString(Settings.getSettings("shootOrangePortalKey")));
			properties.setProperty("zoomKey", Integer.toString(Settings.getSettings("zoomKey")));
			// modPartsDisabled is turned into text by Settings.intArrayToString, not
			// Integer.toString.
			properties.setProperty("modPartsDisabled", Settings.intArrayToString("modPartsDisabled"));
			// The colours that were read are written back; "#ffffff" where none was.
			properties.setProperty("baconGunColour1", Settings.settingsMap.containsKey("baconGunColour1") ? Settings.getSettingsStr("baconGunColour1") : "#ffffff");
			properties.setProperty("baconGunColour2", Settings.settingsMap.containsKey("baconGunColour2") ? Settings.getSettingsStr("baconGunColour2") : "#ffffff");
			
			sb.append("resetPortalsKey\n");
			sb.append(Settings.getSettingsInfo("resetPortalsKey"));
			sb.append(lineBreak);
			sb.append("grabKey\n");
			sb.append(Settings.getSettingsInfo("grabKey"));
			sb.append(lineBreak);
			sb.append("shootBluePortalKey\n");
			sb.append(Settings.getSettingsInfo("shootBluePortalKey"));
			sb.append(lineBreak);
			sb.append("shootOrangePortalKey\n");
			sb.append(Settings.getSettingsInfo("shootOrangePortalKey"));
			sb.append(lineBreak);
			sb.append("zoomKey\n");
			sb.append(Settings.getSettingsInfo("zoomKey"));
			sb.append(lineBreak);
			sb.append("modPartsDisabled\n");
			sb.append(Settings.getSettingsInfo("modPartsDisabled"));
			sb.append(lineBreak);
			sb.append("baconGunColourX (X being 1 or 2)\n");
			sb.append("Custom bacon gun colour indexes (Google hex color codes if you don't understand)\n" +
					"Format: \\#<colour index> or 0x<colour index>\n" +
					"Eg: \\#ffffff or 0xffffff");
			sb.append(lineBreak);

		} else {
			for(int i = 0; i < Settings.worldSettings.length; i++) {
				properties.setProperty(Settings.worldSettings[i], Integer.toString(Settings.getSettings(Settings.worldSettings[i])));
				sb.append(Settings.worldSettings[i] + "\n");
				sb.append(Settings.getSettingsInfo(Settings.worldSettings[i]));
				sb.append(lineBreak);
			}
		}
		// Dual settings and the three lists are written to both files. A world file therefore
		// always holds a full copy, which load uses only when worldOverride is above zero.
		for(int i = 0; i < Settings.dualSettings.length; i++) {
			properties.setProperty(Settings.dualSettings[i], Integer.toString(Settings.getSettings(Settings.dualSettings[i])));
			sb.append(Settings.dualSettings[i] + "\n");
			sb.append(Settings.getSettingsInfo(Settings.dualSettings[i]));
			sb.append(lineBreak);
		}

		properties.setProperty("grabBlockListIDs", Settings.mapToString(Settings.grabBlockIds));
		properties.setProperty("portalListIDs", Settings.mapToString(Settings.portalBlockIds));
		properties.setProperty("turretExceptions", Settings.getTurretExceptionsString());
		
		sb.append("grabBlockListIDs\n");
		sb.append(Settings.getSettingsInfo("grabBlockListIDs"));
		sb.append(lineBreak);
		
		sb.append("portalListIDs\n");
		sb.append(Settings.getSettingsInfo("portalListIDs"));
		sb.append(lineBreak);
		
		sb.append("turretExceptions\n");
		sb.append(Settings.getSettingsInfo("turretExceptions"));
		sb.append(lineBreak);
		
		if (file != null) {
			// When the path is a directory, nothing is written. Otherwise the file is created if
			// needed and overwritten.
			if (!file.isDirectory())
				try {
					if (!file.exists()) file.createNewFile();
					FileOutputStream fos = new FileOutputStream(file);
					// Properties.store writes the header as comment lines, then each key and
					// value. Only the heading text differs between the global and world-specific
					// files.
					if(global)	properties.store(fos, "########################################\n\n" +
							"Portal Gun 1.3.2v2 - Global Settings" + sb.toString());
					else		properties.store(fos, "########################################\n\n" +
							"Portal Gun 1.3.2v2 - World-specific Settings" + sb.toString());
					fos.close();
				} catch (Exception e) {
					// Any failure creating or writing the file is logged and not rethrown.
					RalroNia.console("Error saving" + (global ? "" : " local") + " properties.");
					e.printStackTrace();
				}
		}
	}
	
}
