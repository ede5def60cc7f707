package org.elravel.rs2blitz.client508;

public class PlaneData {
    // One collision map per plane.
    public static CollisionMap[] planes = {new CollisionMap(104, 104), new CollisionMap(104, 104),
            new CollisionMap(104, 104), new CollisionMap(104, 104)};
}
