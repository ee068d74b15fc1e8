package dev.jalmenia.pack;

import java.util.ArrayList;
import java.util.List;

/**
 * The pass chains for one quality profile.
 *
 * <p>Each scene has its own chain. Anything a scene does not name falls back
 * to {@code world}.</p>
 */
public final class ProfileChains {

    /** Surface. Everything falls back to it. */
    public List<String> world = new ArrayList<>();
    /** Below the fluid surface. */
    public List<String> underwater = new ArrayList<>();
    /** Nether dimension. */
    public List<String> nether = new ArrayList<>();
    /** End dimension. */
    public List<String> end = new ArrayList<>();
}
