package com.syvitia.paysdk.core.model;

/**
 * Base of the models that the servers' JSON answers are read into.
 */
public class BaseModel {
}
