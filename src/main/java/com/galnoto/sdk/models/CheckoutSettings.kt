package com.galnoto.sdk.models

/**
 * Checkout options carried by SettingsResponse; no caller reads any option yet.
 */
class CheckoutSettings
