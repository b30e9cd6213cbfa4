package com.quaveza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;

import com.quaveza.Db.SharedPrefUtil;
import com.quaveza.service.Lf_AppService;
import com.quaveza.stubserver.Store;
import com.quaveza.stubserver.StubServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: one server replacement per test JVM (the app pointed at it through
 * api.root), a wait that runs the main looper until a reply has been handled, and a signed-in user.
 */
public final class TestSupport {
	private static StubServer server;
	private static Application hosted;
	private static final AtomicLong mobiles = new AtomicLong(13900000000L + System.nanoTime() % 1000000 * 100);

	public static synchronized StubServer server() {
		if (server == null) {
			server = StubServer.start(0);
			System.setProperty("api.root", server.root());
		}
		hostServices();
		return server;
	}

	/**
	 * Robolectric creates no service for bindService: give the app's Lf_AppService the binder of
	 * a real instance, as the system would (once per test's application).
	 */
	private static void hostServices() {
		Application app = RuntimeEnvironment.getApplication();
		if (app == hosted) {
			return;
		}
		hosted = app;
		// made by hand: Robolectric's service controller would run the main looper mid-test
		Lf_AppService service = new Lf_AppService();
		ReflectionHelpers.callInstanceMethod(ContextWrapper.class, service, "attachBaseContext",
				ReflectionHelpers.ClassParameter.from(Context.class, app));
		service.onCreate();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, Lf_AppService.class),
				new ComponentName(app, Lf_AppService.class), service.onBind(null));
	}

	public static String newMobile() {
		return String.valueOf(mobiles.incrementAndGet());
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	public static void waitUntil(BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** A new user on the server, signed in on the app the way Login_Activity stores a login. */
	public static Store.User signIn(Context ctx, String password) {
		Store store = server().store();
		Store.User user = store.addUser(newMobile(), password);
		String session = store.newSession(user);
		ctx.getSharedPreferences("configs", Context.MODE_PRIVATE).edit().putString("uid", user.id)
				.putString("session", session).putString("mobile", user.mobile).commit();
		SharedPrefUtil msp = new SharedPrefUtil(ctx, "LoginuserBean");
		msp.putString("UserId", user.id);
		msp.putString("Session", session);
		msp.putString("User_phonenumber", user.mobile);
		msp.commit();
		return user;
	}
}
