/*
 * Predicate telling whether an item of type R matches, given options.
 */
package app.filter;

public interface Filter<R> {
    boolean matches(R item, Options options);

    interface Options {
    }
}
