package dev.jalmenia.pack;

import java.util.Locale;

/**
 * How much post-processing a pack runs.
 *
 * <p>Each profile can name its own chains in a pack's manifest, keyed by
 * {@link #id()}.</p>
 */
public enum QualityProfile {
    LOW("Low"),
    MEDIUM("Medium"),
    HIGH("High");

    private final String label;

    QualityProfile(final String label) {
        this.label = label;
    }

    /**
     * The id stored in the config and used as the key of a manifest's {@code profiles}.
     */
    public String id() {
        // Ids are the lower-case constant names; HIGH gives "high". Renaming a constant changes
        // stored config values and manifest keys.
        return this.name().toLowerCase(Locale.ROOT);
    }

    /**
     * The text the shader pack screen shows.
     */
    public String label() {
        return this.label;
    }

    /**
     * The next profile, wrapping from the highest back to the lowest.
     */
    public QualityProfile next() {
        QualityProfile[] all = values();
        // With three profiles, HIGH (ordinal 2) gives (2 + 1) % 3 = 0, which is LOW. The order of
        // the constants sets the cycle.
        return all[(this.ordinal() + 1) % all.length];
    }

    /**
     * The profile with the given id.
     *
     * @param id       a profile id, may be null
     * @param fallback returned when no profile has that id
     * @return the matching profile, or the fallback
     */
    public static QualityProfile byId(final String id, final QualityProfile fallback) {
        for (QualityProfile profile : values()) {
            // Calling equals on the profile's id rather than on the argument lets a null id reach
            // the fallback.
            if (profile.id().equals(id)) {
                return profile;
            }
        }
        return fallback;
    }
}
