/*
 * onHover records the given component as hovered, ignoring both check and flag.
 */
package org.elravel.rs2blitz.client508;

public class Hover {
    public static InterfaceComponent hovered;

    public static void onHover(int check, boolean flag, InterfaceComponent component) {
        hovered = component;
    }
}
