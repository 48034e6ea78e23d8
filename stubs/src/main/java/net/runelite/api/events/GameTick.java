// Stand-in for the game client: the event the client posts on each game tick. Not the real client.
package net.runelite.api.events;

public class GameTick {
}
