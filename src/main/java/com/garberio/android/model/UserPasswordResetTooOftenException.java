/*
 * Unchecked error raised when the server rejects password resets as too frequent.
 */
package com.garberio.android.model;

public class UserPasswordResetTooOftenException extends RuntimeException {
}
