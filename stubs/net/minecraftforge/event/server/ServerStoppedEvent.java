// Stand-in for Forge: posted once the server has stopped.
package net.minecraftforge.event.server;

public class ServerStoppedEvent {
}
