// Stand-in for the game's PostChain: a loaded post effect; processing it reports the chain that ran.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.resource.GraphicsResourceAllocator;

import net.minecraft.resources.Identifier;

public class PostChain {

    public static final Identifier MAIN_TARGET_ID = Identifier.tryParse("main");

    private final Identifier id;

    public PostChain(final Identifier id) {
        this.id = id;
    }

    public void process(final RenderTarget target, final GraphicsResourceAllocator allocator) {
        System.out.println("[Render] post chain " + this.id);
    }
}
