// Stand-in for the JBuilder class library's pane constraints, which no registry serves.
// Names a pane, the pane it is cut from, the side it takes and its share of that pane.
package com.borland.jbcl.layout;

public class PaneConstraints {
    public static final String ROOT = "Root";
    public static final String TOP = "Top";
    public static final String BOTTOM = "Bottom";
    public static final String LEFT = "Left";
    public static final String RIGHT = "Right";

    public String name;
    public String splitComponentName;
    public String position;
    public float proportion;

    public PaneConstraints(String name, String splitComponentName, String position, float proportion) {
        this.name = name;
        this.splitComponentName = splitComponentName;
        this.position = position;
        this.proportion = proportion;
    }
}
