package org.elravel.rs2blitz.client508;

public class WidgetLookup {
    // Widgets by interface, then component.
    public static Actor[][] widgets;

    // id holds the interface in its upper and the component in its lower 16 bits. A child of -1
    // is the component itself, any other the component's child at that index.
    public static Actor getChild(int id, boolean check, int child) {
        Actor[] components = widgets[id >> 16];
        Actor widget = components == null ? null : components[id & 0xffff];
        if (widget == null || child == -1) {
            return widget;
        }

        return widget.children == null || child >= widget.children.length ? null : widget.children[child];
    }
}
