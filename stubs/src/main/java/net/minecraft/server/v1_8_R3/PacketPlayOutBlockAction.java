/* Stand-in (stubs/) for the server's internal classes: a block action, such as a chest lid opening (1 1) or closing (1 0). */
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutBlockAction implements Packet {
	private final BlockPosition position;
	private final Block block;
	private final int action, param;

	public PacketPlayOutBlockAction(BlockPosition position, Block block, int action, int param) {
		this.position = position;
		this.block = block;
		this.action = action;
		this.param = param;
	}

	@Override
	public String toString() {
		return "block action " + position + " " + block + " " + action + " " + param;
	}
}
