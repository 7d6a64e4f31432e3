package com.garberio.android;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;

import javax.inject.Qualifier;

/**
 * The configured company id; 0 means the signed-in person's own company.
 */
@Qualifier
@Documented
@Retention(RUNTIME)
public @interface EntityId {
}
