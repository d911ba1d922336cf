/*
 * Forwards focus loss on the peer host field to the panel, which checks the text with
 * checkInetNameText.
 */
package config;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

//............................................................................................................

class PeerHostFocusAdapter extends FocusAdapter {

    PanelManagerSetting panelRef;

    PeerHostFocusAdapter( PanelManagerSetting panel) {
        panelRef = panel;
    }

    public void focusLost( FocusEvent e) {
        panelRef .tfPeerHost_focusLost( e);
    }
} /*PeerHostFocusAdapter*/
