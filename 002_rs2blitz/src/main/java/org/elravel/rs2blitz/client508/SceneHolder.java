/*
 * Keeps one SceneData, created when the class loads, in a static field.
 */
package org.elravel.rs2blitz.client508;

public class SceneHolder {
    public static SceneData scene = new SceneData();
}
