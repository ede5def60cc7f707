package org.elravel.rs2blitz.client508;

public class Sprites2 {
    public static EntityImpl[] sprites = new EntityImpl[100];
}
