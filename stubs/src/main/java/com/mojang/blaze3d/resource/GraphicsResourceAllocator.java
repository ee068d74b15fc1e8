// Stand-in for the game's GraphicsResourceAllocator (Blaze3d): what post chains take their targets from.
package com.mojang.blaze3d.resource;

public interface GraphicsResourceAllocator {
}
