// Stand-in for the game's CrossFrameResourcePool (Blaze3d): the renderer's allocator, allocating nothing here.
package com.mojang.blaze3d.resource;

public class CrossFrameResourcePool implements GraphicsResourceAllocator {
}
