/*
 * Part of the host: what a phone gives the app and Robolectric does not, for the start and the
 * tests alike. The app's data folder; a new app process at each start; the system's stack of
 * screens (the screen an app asks for is started over the one that asked, and a finished screen
 * hands its result back); a contacts provider with a few people; the picture the photo picker
 * returns; and the SMS radio, which keeps what it is asked to send and reports "sent".
 */
package com.evronex.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.HandlerThread;
import android.os.Looper;
import android.telephony.SmsManager;

import com.evronex.http.WBHttpClient;
import com.evronex.teacher.core.ClientMgr;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSmsManager;

public final class Phone {

	public static final File DATA_FOLDER = new File("/data/data/com.evronex.teacher");

	/** The screens, the one on top last, with the request code each was started with. */
	private static final LinkedList<ActivityController<? extends Activity>> screens = new LinkedList<ActivityController<? extends Activity>>();
	private static final LinkedList<Integer> requestCodes = new LinkedList<Integer>();

	private Phone() {
	}

	/**
	 * Turns the phone on with the app installed: its data folder is there, emptied unless
	 * keepData, and no screen or app process is left from before.
	 */
	public static void boot(boolean keepData) {
		endAppProcess();
		DATA_FOLDER.mkdirs();
		if (!keepData) {
			new File(DATA_FOLDER, "config.db").delete();
		}
		screens.clear();
		requestCodes.clear();
		Radio.sent.clear();
		Radio.sentIntents.clear();
	}

	/**
	 * The app's process ends, and with it what its threads are doing: the requests sent are
	 * answered and the screens take their answers, a background task's wait is cut short, and
	 * nothing of it is left to reach a later start. The next start builds the services anew from
	 * the database.
	 */
	public static void endAppProcess() {
		try {
			Field instance = ClientMgr.class.getDeclaredField("instance");
			instance.setAccessible(true);
			ClientMgr clientMgr = (ClientMgr) instance.get(null);
			if (clientMgr != null) {
				Field thread = WBHttpClient.class.getDeclaredField("handlerThread");
				thread.setAccessible(true);
				HandlerThread requests = (HandlerThread) thread.get(clientMgr.getHttpClient());
				requests.quitSafely();
				requests.join(10000);
			}
			FutureTask<Void> lastTask = new FutureTask<Void>(() -> { }, null);
			AsyncTask.SERIAL_EXECUTOR.execute(lastTask);
			waitFor(() -> {
				for (Thread thread : Thread.getAllStackTraces().keySet()) {
					if (thread.getName().startsWith("AsyncTask #")) {
						thread.interrupt();
					}
				}
				return lastTask.isDone();
			});
			idle();
			instance.set(null, null);
		} catch (ReflectiveOperationException | InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The user taps the app's icon: its first screen starts. */
	public static <T extends Activity> T launch(Class<T> activityClass) {
		ActivityController<T> controller = Robolectric.buildActivity(activityClass).setup();
		screens.add(controller);
		requestCodes.add(-1);
		return controller.get();
	}

	/** The screen on top. */
	public static Activity top() {
		settle();
		return screens.getLast().get();
	}

	/**
	 * Starts the screen the app asked for last, over the one on top, which stops (or goes, when it
	 * finished itself). Fails when the app asked for none, or for another screen.
	 */
	public static <T extends Activity> T follow(Class<T> activityClass) {
		ShadowActivity.IntentForResult started = takeStarted();
		if (started == null || !activityClass.getName().equals(started.intent.getComponent().getClassName())) {
			throw new AssertionError("the app started " + (started == null ? "no screen" : started.intent) + ", not " + activityClass.getSimpleName());
		}
		ActivityController<? extends Activity> below = screens.getLast();
		if (below.get().isFinishing()) {
			below.pause().stop().destroy();
			screens.removeLast();
			requestCodes.removeLast();
		} else {
			below.pause().stop();
		}
		ActivityController<T> controller = Robolectric.buildActivity(activityClass, started.intent).setup();
		screens.add(controller);
		requestCodes.add(started.requestCode);
		idle();
		return controller.get();
	}

	/** The system takes the app's last request for a screen, with its request code, or null. */
	private static ShadowActivity.IntentForResult takeStarted() {
		idle();
		ShadowActivity shadow = shadowOf(screens.getLast().get());
		ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
		shadow.getNextStartedActivity();
		return started;
	}

	/**
	 * Takes finished screens off the stack: each hands its result to the one below if it was
	 * started for one, and the screen below comes back.
	 */
	public static void settle() {
		idle();
		while (screens.size() > 1 && screens.getLast().get().isFinishing()) {
			ActivityController<? extends Activity> finished = screens.removeLast();
			int requestCode = requestCodes.removeLast();
			ActivityController<? extends Activity> below = screens.getLast();
			if (requestCode >= 0) {
				ShadowActivity result = shadowOf(finished.get());
				shadowOf(below.get()).receiveResult(finished.getIntent(), result.getResultCode(), result.getResultIntent());
			}
			finished.pause().stop().destroy();
			below.restart().resume();
			idle();
		}
	}

	/** Runs what is due on the main thread. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Lets the main thread run until the condition holds, as while the app waits for its server;
	 * fails after ten seconds.
	 */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		idle();
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("waited ten seconds in vain");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			idle();
		}
	}

	/** Puts people in the phone's contacts: name, number, name, number, ...; a name again is another number of the same person. */
	public static void addContacts(String... namesAndNumbers) {
		Contacts contacts = Robolectric.buildContentProvider(Contacts.class).create("com.android.contacts").get();
		List<String> names = Arrays.asList(namesAndNumbers);
		for (int i = 0; i < namesAndNumbers.length; i += 2) {
			contacts.rows.add(new String[] { Integer.toString(names.indexOf(namesAndNumbers[i]) / 2 + 1), namesAndNumbers[i], namesAndNumbers[i + 1] });
		}
	}

	/**
	 * The photo picker the screen on top asked for returns a picture: a PNG of that size behind a
	 * content address. Fails when no picker was asked for.
	 */
	public static void pickPhoto(int width, int height) throws IOException {
		ShadowActivity.IntentForResult request = takeStarted();
		if (request == null || !Intent.ACTION_GET_CONTENT.equals(request.intent.getAction()) || !"image/*".equals(request.intent.getType())) {
			throw new AssertionError("no picture was asked for");
		}
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		Uri uri = Uri.parse("content://media/external/images/media/1");
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
		shadowOf(top()).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
		idle();
	}

	/** The radio reports each text it was asked to send as sent with this result code, one after the other. */
	public static void reportSmsSent(int resultCode) {
		for (PendingIntent sentIntent : Radio.sentIntents) {
			RuntimeEnvironment.getApplication().sendOrderedBroadcast(shadowOf(sentIntent).getSavedIntent(), null, null, null, resultCode, null, null);
			idle();
		}
	}

	/** The texts the radio was asked to send: number and text each. */
	public static List<String[]> sentSms() {
		return Radio.sent;
	}

	/** The contacts provider: contact id, display name and number of each person. */
	public static class Contacts extends ContentProvider {
		final List<String[]> rows = new ArrayList<String[]>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			String[] columns = { "contact_id", "display_name", "data1" };
			MatrixCursor cursor = new MatrixCursor(projection);
			for (String[] row : rows) {
				Object[] values = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) {
					values[i] = row[Arrays.asList(columns).indexOf(projection[i])];
				}
				cursor.addRow(values);
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	/** The SMS radio: keeps every text it is asked to send. robolectric.properties names it. */
	@Implements(SmsManager.class)
	public static class Radio extends ShadowSmsManager {
		static final List<String[]> sent = new ArrayList<String[]>();
		static final List<PendingIntent> sentIntents = new ArrayList<PendingIntent>();

		@Implementation
		@Override
		protected void sendTextMessage(String destinationAddress, String scAddress, String text, PendingIntent sentIntent, PendingIntent deliveryIntent) {
			super.sendTextMessage(destinationAddress, scAddress, text, sentIntent, deliveryIntent);
			sent.add(new String[] { destinationAddress, text });
			sentIntents.add(sentIntent);
		}
	}

}
