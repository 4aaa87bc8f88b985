package unnamed;

/**
 * Marker typed by its containing message type and its value type.
 *
 * @param <ContainingType> type of the containing message
 * @param <Type> type of the value
 */
public class TypedReference<ContainingType extends OutputMessage, Type> {
}
