/* Stand-in (stubs/) for the server's internal classes: a block's position. */
package net.minecraft.server.v1_8_R3;

public class BlockPosition {
	private final int x, y, z;

	public BlockPosition(double x, double y, double z) {
		this.x = (int) Math.floor(x);
		this.y = (int) Math.floor(y);
		this.z = (int) Math.floor(z);
	}

	@Override
	public String toString() {
		return x + " " + y + " " + z;
	}
}
