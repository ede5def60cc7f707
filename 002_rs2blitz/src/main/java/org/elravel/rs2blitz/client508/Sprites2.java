package org.elravel.rs2blitz.client508;

public class Sprites2 {
    public static AudioOutput listener;
    public static EntityImpl[] sprites = new EntityImpl[100];
}
