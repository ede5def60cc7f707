package org.elravel.rs2blitz.client508;

public class MapRegion {
    public static RsString defaultVerb = StringFactory.create(43, "Use");
    public static RsString suffixText = StringFactory.create(43, "");

    // Breadth-first search over the local player's collision map from (startX, startY) to the
    // target tile. A type above 0 is a wall (1 to 4, 10) or wall decoration (5 to 9) of type
    // type - 1 and rotation, also reached across its open side; a size above 0 also accepts a tile
    // beside the sizeX by sizeY target whose sides in mask are open. Steps go west, east, south
    // and north into a cell that lacks the wall bit facing the mover and the 0x12c0000 blocking
    // bits. A route found becomes the local player's path, start first.
    public static boolean findRoute(int type, int rotation, int startY, int startX, int sizeX, int sizeY, int destX, boolean flag, int mask, int check, int mode, int destY) {
        CollisionMap map = PlaneData.planes[PlaneState.currentPlane];
        int height = map.height;
        int[] stepX = { -1, 1, 0, 0 };
        int[] stepY = { 0, 0, -1, 1 };
        // The masks are in the same order as stepX and stepY. Each one is checked against the cell
        // being entered.
        int[] blocked = { 0x12c0108, 0x12c0180, 0x12c0102, 0x12c0120 };
        // A cell is x * height + y in grid indexes. from holds 1 + the cell it was reached from,
        // 0 while unvisited.
        int[] from = new int[map.width * height];
        int[] queue = new int[from.length];
        // startX and startY must lie inside the map, because no bounds check is made on the start
        // cell. For example, with height 104 the grid point x 3, y 5 is cell 3 * 104 + 5 = 317.
        int start = (startX - map.originX) * height + startY - map.originY;
        // The start stores itself + 1, not 0, so it counts as visited and marks where the walk
        // back ends.
        from[start] = start + 1;
        queue[0] = start;
        // Breadth first, so the first cell that meets the target is a route with the fewest steps.
        // Each cell is queued at most once, so the queue cannot overrun from.length.
        for (int head = 0, tail = 1; head < tail; head++) {
            int cell = queue[head];
            int x = cell / height;
            int y = cell % height;
            int atX = x + map.originX;
            int atY = y + map.originY;
            if (atX == destX && atY == destY
                    || type > 0 && (type < 5 || type == 10) && map.reachedWall(rotation, destX, (byte) 108, atX, 1, destY, atY, type - 1)
                    || type > 0 && type < 10 && map.reachedWallDecoration(destX, atX, rotation, (byte) 108, 1, destY, atY, type - 1)
                    || sizeX != 0 && map.canStep(15856, destY, 1, atY, sizeY, atX, mask, sizeX, destX)) {
                int length = 1;
                // Counts the cells from the found cell back to the start, both included. A start
                // already at the target gives 1.
                for (int step = cell; step != start; step = from[step] - 1) {
                    length++;
                }

                ObjectDef player = PlayerRegistry.localPlayer;
                player.pathX = new int[length];
                player.pathY = new int[length];
                // Fills from the back, so index 0 holds the start and the last index holds the
                // found cell.
                for (int step = cell; length-- > 0; step = from[step] - 1) {
                    player.pathX[length] = step / height + map.originX;
                    player.pathY[length] = step % height + map.originY;
                }

                return true;
            }

            for (int dir = 0; dir < 4; dir++) {
                int nextX = x + stepX[dir];
                int nextY = y + stepY[dir];
                if (nextX >= 0 && nextY >= 0 && nextX < map.width && nextY < height && from[nextX * height + nextY] == 0
                        && (map.collisionFlags[nextX][nextY] & blocked[dir]) == 0) {
                    from[nextX * height + nextY] = cell + 1;
                    queue[tail++] = nextX * height + nextY;
                }
            }
        }

        // With no reachable target, the player's path is left unchanged.
        return false;
    }
}
