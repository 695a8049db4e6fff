package com.Garvetec.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.Garvetec.android.api.ApiEndpoints;
import com.Garvetec.android.app.App;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;

/** What the tests share: the local server, waiting on the main looper, and an account to work with. */
public final class TestSupport {

	private static final AtomicInteger users = new AtomicInteger();

	private TestSupport() {}

	public static void startServer() {
		server.LocalServer.start();
	}

	/** Runs the main looper (where Volley and the stand-ins answer) until the condition holds, for 15 s at most. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A fresh email address on each call. */
	public static String newEmail() {
		return "user" + users.incrementAndGet() + "." + System.nanoTime() + "@example.com";
	}

	/** Posts a form to the server and returns its JSON reply. */
	public static JSONObject post(String url, String... keysAndValues) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			if (body.length() > 0) body.append('&');
			body.append(keysAndValues[i]).append('=').append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = connection.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
			in.transferTo(reply);
		}
		return new JSONObject(reply.toString("UTF-8"));
	}

	/** Signs a new account up at the server and keeps it in the app, as a successful sign-up does. */
	public static String signedIn() throws Exception {
		String email = newEmail();
		JSONObject reply = post(ApiEndpoints.signUpUrl, "firstname", "Test", "lastname", "User", "email", email,
				"password", "secret123", "phonenumber", "5550100", "clientId", "1", "deviceId", email);
		if (!App.getInstance().parseAccountResponse(reply)) throw new AssertionError("sign-up refused: " + reply);
		return email;
	}

	/** The account's points as the server holds them. */
	public static int serverPoints() throws Exception {
		return post(ApiEndpoints.getPointsUrl + "?userid=" + App.getInstance().getAccountId()).getInt("points");
	}

	/** Reloads the account the app saved, checks it is the given one and that the server authorizes it; the reply. */
	public static JSONObject savedAccountAuthorized(String email) throws Exception {
		App app = App.getInstance();
		app.setAccountId(0);
		app.loadAccountFromPrefs();
		if (!email.equals(app.getUsername())) throw new AssertionError("saved account is " + app.getUsername());
		JSONObject authorized = post(ApiEndpoints.authorizeUrl, "accountId", String.valueOf(app.getAccountId()),
				"accessToken", app.getAccessToken());
		if (authorized.getBoolean("error")) throw new AssertionError("not authorized: " + authorized);
		return authorized;
	}
}
