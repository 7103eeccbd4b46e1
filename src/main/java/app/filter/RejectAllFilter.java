/*
 * Filter that never matches any item, shared as one instance and served by a factory that ignores
 * its config and flag.
 */
package app.filter;

import config.FilterConfig;

public class RejectAllFilter<R> implements Filter<R> {
   public static final RejectAllFilter<?> INSTANCE = new RejectAllFilter<>();
   public static final FilterFactory<?> FACTORY = new RejectAllFilter.RejectAllFilterFactory<>();

   public static <R> FilterFactory<R> getFactory() {
      // Unchecked cast, so one factory instance serves every R.
      return (FilterFactory<R>)FACTORY;
   }

   @Override
   public boolean matches(Object item, Filter.Options options) {
      return false;
   }

   public static class RejectAllFilterFactory<R> implements FilterFactory<R> {
      @Override
      public Filter<R> create(FilterConfig config, boolean flag) {
         // Hands out the shared instance, not a new filter.
         return (Filter<R>)RejectAllFilter.INSTANCE;
      }
   }
}
