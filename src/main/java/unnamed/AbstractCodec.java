/*
 * Abstract Codec implementation that adds no members; subclasses supply every Codec method.
 */
package unnamed;

public abstract class AbstractCodec implements Codec
{
}
