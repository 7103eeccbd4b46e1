package config;

/**
 * Settings a FilterFactory builds a filter from; the filters of this app read none.
 */
public class FilterConfig {
}
