package com.pririza.model;

/**
 * A notice row of the shared store (AppStore.notices); no screen reads its fields.
 */
public class NoticesBean {
}
