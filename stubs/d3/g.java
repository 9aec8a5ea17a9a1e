// Stand-in for a library back-press handler type (under an obfuscated name): only the type of
// ListenerHolder.handler.
package d3;

public class g {
}
