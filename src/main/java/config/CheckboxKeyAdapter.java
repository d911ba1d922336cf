/*
 * Relays key presses on the event-log page's checkbox to checkbox1_keyPressed on the page given at
 * construction.
 */
package config;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class CheckboxKeyAdapter extends KeyAdapter {
  final PanelNotifierEventLog panel;

  public void keyPressed(KeyEvent e) {
    panel.checkbox1_keyPressed(e);
  }

  CheckboxKeyAdapter(PanelNotifierEventLog panel)
  {
    this.panel = panel;
  }
}
