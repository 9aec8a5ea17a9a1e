package core.lazy;

import registry.Registry;

/**
 * Registry with no members of its own.
 */
public final class PlaceholderHolder implements Registry {}
