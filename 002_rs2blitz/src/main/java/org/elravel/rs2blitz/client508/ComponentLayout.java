package org.elravel.rs2blitz.client508;

public class ComponentLayout {
    // Places the component at its own offset from the given origin.
    public static void apply(int offsetX, InterfaceComponent component, int offsetY, int check) {
        component.screenX = offsetX + component.x;
        component.screenY = offsetY + component.y;
    }
}
