// Stand-in for the game's Identifier: a namespaced id such as minecraft:blur, with the game's character rules.
package net.minecraft.resources;

public record Identifier(String namespace, String path) {

    /**
     * @return the id, or null when it holds a character that ids may not
     */
    public static Identifier tryParse(final String id) {
        int colon = id.indexOf(':');
        String namespace = colon < 0 ? "minecraft" : id.substring(0, colon);
        String path = id.substring(colon + 1);
        // An empty namespace or path gives null, unlike the game.
        return namespace.matches("[a-z0-9_.-]+") && path.matches("[a-z0-9_./-]+")
                ? new Identifier(namespace, path) : null;
    }

    public String getNamespace() {
        return this.namespace;
    }

    public String getPath() {
        return this.path;
    }

    @Override
    public String toString() {
        return this.namespace + ":" + this.path;
    }
}
