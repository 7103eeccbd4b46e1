package com.pririza.model;

/**
 * One option of a biller's extra field, shaped like FieldOneContent.
 */
public class FieldTenContent extends FieldOneContent {
}
