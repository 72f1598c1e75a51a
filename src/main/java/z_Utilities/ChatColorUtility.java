package z_Utilities;

import net.md_5.bungee.api.ChatColor;

public class ChatColorUtility {

	/**
	 * Turns a ChatColor saved as its ordinal() back into that ChatColor. values() is not in
	 * ordinal order, so the colour is looked up by its ordinal; an unknown one gives null.
	 */
	public static ChatColor colorFromString(String ordinal){
		int index = Integer.parseInt(ordinal);
		for (ChatColor color : ChatColor.values()){
			if (color.ordinal() == index){
				return color;
			}
		}
		return null;
	}
}
