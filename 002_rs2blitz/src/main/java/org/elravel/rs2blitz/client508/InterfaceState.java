/*
 * One static Actor reference, flashedWidget, shared as global state and starting null.
 */
package org.elravel.rs2blitz.client508;

public class InterfaceState {
    public static Actor flashedWidget;
}
