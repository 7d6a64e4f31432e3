package com.garberio.android;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;

import javax.inject.Qualifier;

/**
 * The Android account type the app stores its user under.
 */
@Qualifier
@Documented
@Retention(RUNTIME)
public @interface AccountType {
}
