/*
 * Relays focus loss on the event-log page's severity choice to choice1_focusLost on the page given
 * at construction.
 */
package config;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ChoiceFocusAdapter extends FocusAdapter {
  final PanelNotifierEventLog panel;

  public void focusLost(FocusEvent e) {
    panel.choice1_focusLost(e);
  }

  ChoiceFocusAdapter(PanelNotifierEventLog panel)
  {
    this.panel = panel;
  }
}
