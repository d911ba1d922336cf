/*
 * Forwards focus loss on the peer TCP port field to the panel, which validates it through
 * checkPostiveIntegerText.
 */
package config;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

//............................................................................................................

class PeerTCPPortFocusAdapter extends FocusAdapter {

    PanelManagerSetting panelRef;

    PeerTCPPortFocusAdapter( PanelManagerSetting panel) {
        panelRef = panel;
    }

    public void focusLost( FocusEvent e) {
        panelRef .tfPeerTCPPort_focusLost( e);
    }
} /*PeerTCPPortFocusAdapter*/
