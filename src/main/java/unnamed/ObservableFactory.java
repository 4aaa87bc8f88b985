/*
 * Declares one generic method building a ValueHandler from scope and type.
 */
package unnamed;

public interface ObservableFactory {

    <T> ValueHandler<T> createFlow(FlowScope scope, TypeDescriptor<T> type);
}
