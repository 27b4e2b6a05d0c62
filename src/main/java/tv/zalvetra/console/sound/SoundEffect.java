/*
 * Lists the console's sound effects, each tied to a raw resource ID. The resource entry name is
 * looked up through SoundManager.appContext, and EffectPlayer.create uses that name to choose a
 * player.
 */
package tv.zalvetra.console.sound;

import tv.zalvetra.console.common.RawIds;

/**
 * The sound effects available to the console, each backed by a raw resource.
 */
public enum SoundEffect {
	OUYAMENU_FOCUS(RawIds.ouyamenu_focus_stereo),
	OUYAMENU_CLICK(RawIds.ouyamenu_click_stereo),
	OUYAMENU_IN(RawIds.ouyamenu_in_stereo),
	KEYBOARD_FOCUS(RawIds.keyboard_focus_stereo),
	KEYBOARD_CLICK(RawIds.keyboard_click_stereo),
	KEYBOARD_IN(RawIds.keyboard_in_stereo),
	KEYBOARD_OUT(RawIds.keyboard_out_stereo),
	TILE_FOCUS(RawIds.tile_focus_stereo),
	// Uses the keyboard click sound.
	BUTTON_FOCUS(RawIds.keyboard_click_stereo),
	BUTTON_CLICK(RawIds.button_click_stereo),
	PAIRING_SUCCESS(RawIds.pairing_success_stereo),
	SCROLL_LTR(RawIds.tile_scroll_medium_lefttoright_stereo),
	SCROLL_RTL(RawIds.tile_scroll_medium_righttoleft_stereo),
	GAME_CLICK(RawIds.game_click_stereo),
	EASTER_EGG_OU(RawIds.ou),
	// @see EASTER_EGG_OU
	EASTER_EGG_YA(RawIds.ya);
	
	private int resourceId;    
	
	SoundEffect(int resourceId ) {
		this.resourceId = resourceId;
	}
	
	public int getResourceId() {
		return resourceId;
	}
	
	/**
	 * Needs SoundManager.appContext to be set, which SoundManager.getInstance does before it
	 * creates any players.
	 */
	public String getResourceName() {
		return SoundManager.appContext.getResources().getResourceEntryName(getResourceId());
	}
}
