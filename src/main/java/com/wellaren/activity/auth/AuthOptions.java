/*
 * Turns a Bundle of screen options into typed fields by reflection. Every public field takes the
 * Bundle value stored under its own name, and the private emailAsUsername is read separately.
 */
package com.wellaren.activity.auth;

import android.content.Context;
import android.os.Bundle;

import java.lang.reflect.Field;

/**
 * What the auth screens show. Each public field is read from the arguments under its own name;
 * unset ones stay null and the layout's defaults hold.
 */
public final class AuthOptions {
	public Integer appLogo, minPasswordLength;
	public Boolean loginEnabled, facebookLoginEnabled, twitterLoginEnabled, googleLoginEnabled;
	public CharSequence loginButtonText, signupButtonText, loginHelpText, facebookLoginButtonText,
			twitterLoginButtonText, googleLoginButtonText, createAccountButtonText;
	private boolean emailAsUsername;

	public static AuthOptions fromBundle(Bundle bundle, Context context) {
		AuthOptions options = new AuthOptions();
		for (Field field : AuthOptions.class.getFields()) {
			try {
				// A missing key gives null; a value whose type differs from the field's makes
				// Field.set throw IllegalArgumentException.
				field.set(options, bundle.get(field.getName()));
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		// getFields skips private fields, so this one needs its own read; a missing key gives
		// false.
		options.emailAsUsername = bundle.getBoolean("emailAsUsername");
		return options;
	}

	public boolean isEmailAsUsername() {
		return emailAsUsername;
	}

	/**
	 * The screens never log in by themselves nor keep a password: nothing to turn off.
	 */
	public void setAutoLogin(boolean autoLogin) {
	}

	/**
	 * Ignored, like setAutoLogin.
	 */
	public void setRememberMe(boolean rememberMe) {
	}
}
