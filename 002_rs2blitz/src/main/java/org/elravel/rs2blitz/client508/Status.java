package org.elravel.rs2blitz.client508;

public class Status {
    public static Buffer buffer;
    public static int code;
    public static int responseCode;
    public static RsString mask = StringFactory.create(43, "::mask");

    // Puts the component at its place inside the parent at offsetX, offsetY.
    public static void layoutComponent(boolean flag, int check, int offsetX, int offsetY, InterfaceComponent component) {
        component.screenX = offsetX + component.x;
        component.screenY = offsetY + component.y;
    }
}
