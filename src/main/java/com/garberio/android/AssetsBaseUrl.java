package com.garberio.android;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;

import javax.inject.Qualifier;

/**
 * The base URL that avatar paths are resolved against.
 */
@Qualifier
@Documented
@Retention(RUNTIME)
public @interface AssetsBaseUrl {
}
