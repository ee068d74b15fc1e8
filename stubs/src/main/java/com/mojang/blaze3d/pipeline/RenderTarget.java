// Stand-in for the game's RenderTarget (Blaze3d): a framebuffer that nothing draws into here.
package com.mojang.blaze3d.pipeline;

public class RenderTarget {
}
