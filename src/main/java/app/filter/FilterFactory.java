/*
 * Builds a Filter for type R from a config and a flag.
 */
package app.filter;

import config.FilterConfig;

public interface FilterFactory<R> {
   Filter<R> create(FilterConfig config, boolean flag);
}
