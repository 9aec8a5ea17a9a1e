package core.api;

import lifecycle.Lifecycle;

/**
 * Component with a lifecycle.
 */
public interface Component extends Lifecycle {}
