/* Stand-in (stubs/) for the server's internal classes: a kind of block. */
package net.minecraft.server.v1_8_R3;

public class Block {
	private final String name;

	public Block(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
