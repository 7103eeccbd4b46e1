/*
 * Creates one ValidationUtils, Gson and RequestManager when the class loads and shares them
 * through public static fields that any code can reassign.
 */
package app.config2;

import com.google.gson.Gson;

import request.RequestManager;

import validation.ValidationUtils;

public class SharedInstances {

    public static ValidationUtils sessionStore = new ValidationUtils();

    public static Gson gson = new Gson();

    public static RequestManager requestManager = new RequestManager();
}
