package dev.jalmenia.pack;

/**
 * The scene a frame was captured in.
 *
 * <p>Jalmenia applies a different pass chain to each kind, rather than one chain
 * for everything.</p>
 */
public enum SceneKind {
    /** The normal view above the fluid surface. */
    SURFACE,
    /** The camera is submerged in fluid. */
    UNDERWATER,
    /** The nether dimension. */
    NETHER,
    /** The end dimension. */
    END
}
