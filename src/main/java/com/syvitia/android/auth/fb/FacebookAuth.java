/*
 * Wraps Facebook login behind a SignInCallback. The constructor builds a LoginButton that is never
 * added to a layout, wires it to a CallbackManager, and sets up a ProfileTracker that turns each
 * new profile into a SignInUser with name, id and a picture URL sized by width and height. login
 * either reports the cached profile directly or clicks the button. release runs on ON_DESTROY when
 * the context is a LifecycleOwner; it stops the tracker and unregisters the callback.
 */
package com.syvitia.android.auth.fb;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import app.signin.SignInCallback;
import app.signin.model.SignInUser;

public class FacebookAuth implements LifecycleObserver {

	public SignInCallback listener;
	public CallbackManager callbackManager;
	public LoginButton loginButton;
	public ProfileTracker accessTokenTracker;

	public FacebookAuth(Context context, final int width, final int height, SignInCallback listener) {
		this.listener = listener;

		// Only a LifecycleOwner context gets automatic release; other callers must call release
		// themselves.
		if (context instanceof LifecycleOwner) {
			((LifecycleOwner) context).getLifecycle().addObserver(this);
		}

		callbackManager = CallbackManager.Factory.create();
		accessTokenTracker = new ProfileTracker() {
			@Override
			protected void onCurrentProfileChanged(Profile oldAccessToken, Profile currentAccessToken) {
				if (null != currentAccessToken && FacebookAuth.this.listener != null) {
					SignInUser signInUser = new SignInUser();
					// The display name comes from the current profile, while id and picture come
					// from the profile passed in.
					final Profile profile = Profile.getCurrentProfile();
					signInUser.setDisplayName(profile.getName());
					signInUser.setUserId(currentAccessToken.getId());
					Uri profilePicUri = currentAccessToken.getProfilePictureUri(width, height);
					String picUrl = null;
					if (profilePicUri != null) {
						picUrl = String.valueOf(profilePicUri);
					}
					signInUser.setPhotoUrl(picUrl);
					FacebookAuth.this.listener.onUserInfo(signInUser);
				}
			}
		};

		loginButton = new LoginButton(context);
		loginButton.setReadPermissions("email", "public_profile");
		loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
			@Override
			public void onError(FacebookException error) {
				Log.d("FacebookLogin", "facebook:onError", error);
				if (FacebookAuth.this.listener != null) {
					FacebookAuth.this.listener.onError(error);
				}
			}

			@Override
			public void onSuccess(LoginResult loginResult) {
				// user info is delivered through the account tracker
			}

			@Override
			public void onCancel() {
				Log.d("FacebookLogin", "facebook:onCancel");
				if (FacebookAuth.this.listener != null) {
					FacebookAuth.this.listener.onCancel();
				}
			}
		});
	}

	public void login() {
		// A cached profile is reported with only the display name set; id and photo stay unset and
		// no login UI appears.
		final Profile profile = Profile.getCurrentProfile();
		if (null != profile) {
			SignInUser signInUser = new SignInUser();
			signInUser.setDisplayName(profile.getName());
			if (listener != null) {
				listener.onUserInfo(signInUser);
			}
		} else {
			if (null != loginButton) {
				loginButton.performClick();
			}
		}
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
	public void release() {
		if (null != accessTokenTracker) {
			accessTokenTracker.stopTracking();
			accessTokenTracker = null;
		}
		if (null != loginButton) {
			// The callback is unregistered before the manager is nulled; after release, login does
			// nothing when no profile is cached because the button is null.
			if (null != callbackManager) {
				loginButton.unregisterCallback(callbackManager);
				callbackManager = null;
			}
			loginButton.invalidate();
			loginButton = null;
		}
	}
}
