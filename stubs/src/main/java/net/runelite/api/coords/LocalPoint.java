// Stand-in for the game client: a tile as the scene holds it (instance tiles). Not the real client.
package net.runelite.api.coords;

public record LocalPoint(int x, int y) {
}
