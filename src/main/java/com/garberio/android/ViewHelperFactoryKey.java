package com.garberio.android;

import static java.lang.annotation.ElementType.METHOD;
import static java.lang.annotation.RetentionPolicy.RUNTIME;

import android.view.View;

import dagger.MapKey;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.Target;

/**
 * Keys a helper factory in the component's map by the exact view class it serves.
 */
@MapKey
@Documented
@Target(METHOD)
@Retention(RUNTIME)
public @interface ViewHelperFactoryKey {

  Class<? extends View> value();
}
