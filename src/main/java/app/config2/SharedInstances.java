package app.config2;

import com.google.gson.o_2;

import network.RequestManager;

import util.ValidationUtils;

/**
 * Holds app-wide shared instances created once when this class is first loaded.
 */
public class SharedInstances {

    public static ValidationUtils sessionStore = new ValidationUtils();

    public static o_2 gson = new o_2();

    public static RequestManager requestManager = new RequestManager();
}
