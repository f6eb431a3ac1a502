/*
 * Plain holder for a signed-in user's profile. GoogleSignInHelper fills every field from the
 * Google account and leaves photoUrl null when the account has no usable photo. The fields are
 * public, so the setters are optional.
 */
package app.signin.model;

public class SignInUser {

	public String photoUrl;

	public String userId;

	public String idToken;

	public String displayName;

	public String email;

	public String getPhotoUrl() {
		return photoUrl;
	}

	public String getUserId() {
		return userId;
	}

	public String getIdToken() {
		return idToken;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getEmail() {
		return email;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setIdToken(String idToken) {
		this.idToken = idToken;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
