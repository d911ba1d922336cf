/*
 * Forwards key presses in the peer TCP port field to the panel, where Enter moves focus to the
 * negotiation interval field.
 */
package config;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

//............................................................................................................

class PeerTCPPortKeyAdapter extends KeyAdapter {
    PanelManagerSetting panelRef;

    PeerTCPPortKeyAdapter( PanelManagerSetting panel) {
        panelRef = panel;
    }

    public void keyPressed( KeyEvent e) {
        panelRef .tfPeerTCPPort_keyPressed( e);
    }
} /*PeerTCPPortKeyAdapter*/
