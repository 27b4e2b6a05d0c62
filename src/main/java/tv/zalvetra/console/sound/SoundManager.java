package tv.zalvetra.console.sound;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;

public class SoundManager {
	private static SoundManager instance = null;
	
	static Context appContext=null;
	protected HashMap players;
	
	/**
	 * Get a handle to the SoundManager and initialize it if necessary.
	 */
    public static SoundManager getInstance(Context context) {
    	// The first caller's context is kept for every later call; contexts passed afterwards are
    	// ignored. There is no locking, so two threads arriving together can each build an
    	// instance.
    	if (instance == null ) {
    		appContext = context;
    		instance = new SoundManager();
    	}
    	return instance;
    }
	
    /**
     * Private constructor to prevent instantiation.
     * Creates one effect player per sound effect, preloading each sound.
     */
    private SoundManager() {
		int soundCount=SoundEffect.values().length;
		players = new HashMap<SoundEffect, EffectPlayer>(soundCount);
		
		for (int i=0; i < soundCount ; i++ ) {
			// Building a player calls getResourceName, so appContext must already be set here;
			// getInstance sets it before calling this constructor.
			SoundEffect ef=SoundEffect.values()[i];
			EffectPlayer player = EffectPlayer.create(ef);
			players.put(ef, player);
		}
    }
    

    /**
     * Play the given sound using the effect player created for it.
     * @param soundEffect the sound to play
     */
    public void play(SoundEffect soundEffect) {
    	try {
    		// A sound missing from the map gives a null player and a NullPointerException here,
    		// which the IOException handler below does not catch.
    		EffectPlayer ep=(EffectPlayer) players.get(soundEffect);
    		ep.play(soundEffect);
		} catch (IOException e) {
			Log.e("OuyaSFX", "Error playing " + soundEffect.getResourceName(), e);
		}
	}

}
