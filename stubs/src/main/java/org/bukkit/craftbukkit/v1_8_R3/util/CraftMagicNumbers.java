/* Stand-in (stubs/) for CraftBukkit: turns a Bukkit block into the server's internal block. */
package org.bukkit.craftbukkit.v1_8_R3.util;

import net.minecraft.server.v1_8_R3.Block;

public final class CraftMagicNumbers {
	public static Block getBlock(org.bukkit.block.Block block) {
		return new Block(block.getType().name());
	}
}
