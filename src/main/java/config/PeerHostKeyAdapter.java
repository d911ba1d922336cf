/*
 * Forwards key presses in the peer host field to the panel, where Enter moves focus to the peer
 * TCP port field.
 */
package config;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

//............................................................................................................

class PeerHostKeyAdapter extends KeyAdapter {

    PanelManagerSetting panelRef;

    PeerHostKeyAdapter( PanelManagerSetting panel) {
        panelRef = panel;
    }

    public void keyPressed( KeyEvent e) {
        panelRef .tfPeerHost_keyPressed( e);
    }
} /*PeerHostKeyAdapter*/
