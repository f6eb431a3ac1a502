/*
 * Runs Google Sign-In. signIn builds or reuses a client that asks for an ID token for clientId and
 * for the email, then launches its intent with request code 7878. The host must pass its
 * onActivityResult through; there the account is turned into a SignInUser and handed to the
 * callback. The client field is the state kept between calls.
 */
package app.signin.google;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;

import app.signin.SignInCallback;
import app.signin.model.SignInUser;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;

public class GoogleSignInHelper {

	public Activity activity;
	public Fragment fragment;

	public String clientId;

	public GoogleSignInClient client;

	public SignInCallback callback;

	public GoogleSignInHelper(Activity activity, String clientId, SignInCallback callback) {
		this.activity = activity;
		this.clientId = clientId;
		this.callback = callback;
	}

	/**
	 * Builds the client once and reuses it, signing it out for repeated sign-ins.
	 */
	public void signIn() {
		if (client == null) {
			GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
					.requestIdToken(clientId)
					.requestEmail()
					.build();
			client = GoogleSignIn.getClient(activity, options);
		} else {
			client.signOut();
		}
		Intent intent = client.getSignInIntent();
		if (activity != null) {
			// 7878 must match the check in onActivityResult; the activity is used when both it and
			// fragment are set.
			activity.startActivityForResult(intent, 7878);
		} else if (fragment != null) {
			fragment.startActivityForResult(intent, 7878);
		}
		if (callback != null) {
			// onFinish fires as soon as the sign-in screen is launched, before any result arrives.
			callback.onFinish();
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			if (requestCode == 7878) {
				if (callback != null) {
					// getResult throws ApiException when sign-in did not succeed, which leads to
					// onError.
					GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
					if (account != null) {
						if (callback != null) {

							Uri uri1 = account.getPhotoUrl();
							// A null or Uri.EMPTY photo becomes a null photoUrl.
							String avatorUrl = uri1 != null && !Uri.EMPTY.equals(uri1) ? uri1.toString() : null;
							SignInUser user = new SignInUser();
							user.setDisplayName(account.getDisplayName());
							user.setEmail(account.getEmail());
							user.setIdToken(account.getIdToken());
							user.setUserId(account.getId());
							user.setPhotoUrl(avatorUrl);
							callback.onUserInfo(user);
						}

					} else {
						callback.onSuccess(null);
					}
				}
			}
		} catch (ApiException e) {
			if (callback != null) {
				callback.onError(e);
			}
		} catch (Exception e) {
			if (callback != null) {
				callback.onError(e);
			}
		}
		if (callback != null) {
			// Runs after every call, for any request code and whether or not an error was
			// reported.
			callback.onStart();
		}
	}
}
