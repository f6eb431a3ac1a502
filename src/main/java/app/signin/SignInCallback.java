/*
 * Receives sign-in events, user data, results and errors from a helper.
 */
package app.signin;

import app.signin.model.SignInUser;

public interface SignInCallback {

	void onStart();

	void onFinish();

	void onCancel();

	void onUserInfo(SignInUser user);

	void onSuccess(Object user);

	void onError(Exception ex);
}
