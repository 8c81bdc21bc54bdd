/*
 * Event listener with no handlers; its constructor ignores the plugin passed in.
 */
package me.Solvanor.ps;

import org.bukkit.event.Listener;

public class PSListener implements Listener {

	public PSListener(PSMain plugin) {
	}
	
}
