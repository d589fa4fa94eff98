/*
 * Holds the physics connectors in a list and updates each one, from last to first, with the same
 * elapsed seconds.
 */
package com.torrofen.sbs2.physics;

import java.util.ArrayList;

public class SmartPhysicsConnectorManager extends ArrayList<SmartPhysicsConnector> {

	private static final long serialVersionUID = 2902052511812560791L;

	public void update(float seconds) {
		final ArrayList<SmartPhysicsConnector> physicsConnectors = this;
		for (int i = physicsConnectors.size() - 1; i >= 0; i--){
			physicsConnectors.get(i).update(seconds);
		}

	}
	
}
