package config;

import java.awt.Panel;

/**
 * A part of a settings page's content.
 */
public class ContentPanel extends Panel {
}
