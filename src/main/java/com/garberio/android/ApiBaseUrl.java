package com.garberio.android;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;

import javax.inject.Qualifier;

/**
 * The base URL of the Garberio API.
 */
@Qualifier
@Documented
@Retention(RUNTIME)
public @interface ApiBaseUrl {
}
