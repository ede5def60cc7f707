/*
 * One static boolean, showAll, false until assigned and shared across the client.
 */
package org.elravel.rs2blitz.client508;

public class RenderOptions {
    public static boolean showAll;
}
