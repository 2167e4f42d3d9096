/*
 * Robolectric tests that launch AppActivity as the game hall would, then check the Device,
 * SaveDataToFileUtils and Log helpers it initializes, including the login hand-off and the
 * threaded file writes.
 */
package com.obtemex.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.rendara.net.ScoreInterface;
import com.utils.Device;
import com.utils.Log;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import static com.utils.SaveDataToFileUtils.deleteDataFile;
import static com.utils.SaveDataToFileUtils.getDataFromSdCard;
import static com.utils.SaveDataToFileUtils.saveDataIntoSdcard;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	/** Launches the game as the game hall does, with a user in the Intent's extras. */
	private static AppActivity launch(String userId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppActivity.class);
		// A null id sends an Intent with no extras, which the tests use to check that the stored
		// user is cleared.
		if (userId != null) {
			intent.putExtra("user_id", userId).putExtra("user_name", "Lin").putExtra("user_grade", "3")
					.putExtra("score", "1200").putExtra("vip_grade", "1").putExtra("user_icon", "icon.png")
					.putExtra("loacl", "Beijing").putExtra("local_id", "11").putExtra("user_sex", "1")
					.putExtra("game_hall_id", "7").putExtra("game_rank", "2");
		}
		// setup() runs onCreate, so every test gets initialized helpers.
		return Robolectric.buildActivity(AppActivity.class, intent).setup().get();
	}

	/** Writes run on a background thread: waits, a bounded time, for the file to hold the data. */
	private static void awaitData(String fileName, String expected) throws InterruptedException {
		// Polls up to 100 times at 50 ms, about five seconds, before the final assert reports what
		// the file holds.
		for (int i = 0; i < 100 && !expected.equals(getDataFromSdCard(fileName)); i++) {
			Thread.sleep(50);
		}
		assertEquals(expected, getDataFromSdCard(fileName));
	}

	@Test
	public void launchWithUserHandsTheLoginOnAndMakesTheCacheFolder() {
		AppActivity activity = launch("20001");
		assertEquals("20001", Device.GetJaveUserId());
		assertTrue(new File(activity.getFilesDir(), "JiXiangDownload/Cache").isDirectory());

		// Storage starts unmounted, so the first launch used the files folder; mounting and
		// relaunching moves the root to external storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		launch("20001");
		assertTrue(new File(Environment.getExternalStorageDirectory(), "JiXiangDownload/Cache").isDirectory());
	}

	@Test
	public void userSwitchesOnNewEnterAndLaunchWithoutUser() {
		AppActivity activity = launch("10086");
		ScoreInterface.OnNewEnter("10010");
		assertEquals("10010", Device.GetJaveUserId());

		// A null Intent keeps the user set by OnNewEnter, whereas an Intent without user_id clears
		// it.
		ScoreInterface.OnGameCreate(activity, null);
		assertEquals("10010", Device.GetJaveUserId());
		launch(null);
		assertNull(Device.GetJaveUserId());
	}

	@Test
	public void deviceGuidIsMd5OfPhoneIdAndAndroidId() {
		AppActivity activity = launch("10086");
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE))
				.setDeviceId("358240051111110");
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "android-id-1");

		assertEquals("bcee776f0e4e10703f559b6ba1a24a64", Device.GetDeviceGuid());
		// A second call must give the same value.
		assertEquals("bcee776f0e4e10703f559b6ba1a24a64", Device.GetDeviceGuid());
		// Empty and null input both encode to an empty string.
		assertEquals("", Device.EncodeDeviceGuid(""));
		assertEquals("", Device.EncodeDeviceGuid(null));
	}

	@Test
	public void deviceNameVersionAndShake() {
		AppActivity activity = launch("10086");
		assertEquals(Build.MODEL, Device.GetDeviceName());
		assertEquals("1.0", Device.getAppVersionName());

		Device.Shake(300);
		// The shadow records the requested vibration length.
		assertEquals(300, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}

	@Test
	public void dataFilesAreSavedAppendedReplacedAndDeleted() throws InterruptedException {
		launch("10086");
		// false replaces and true appends: "100", then ";200" gives "100;200", then "300" replaces
		// it all.
		saveDataIntoSdcard("score.txt", "100", false);
		awaitData("score.txt", "100");
		saveDataIntoSdcard("score.txt", ";200", true);
		awaitData("score.txt", "100;200");
		saveDataIntoSdcard("score.txt", "300", false);
		awaitData("score.txt", "300");

		assertTrue(deleteDataFile("score.txt"));
		// A missing file reads as an empty string, not null.
		assertEquals("", getDataFromSdCard("score.txt"));

		// An empty name reads back as empty and deletes nothing.
		saveDataIntoSdcard("", "400", false);
		assertEquals("", getDataFromSdCard(""));
		assertFalse(deleteDataFile(""));
	}

	@Test
	public void logGoesToTheLogFileAndMovesOnReset() throws InterruptedException {
		launch("10086");
		// The log file may already hold lines from earlier launches, so the new line is expected
		// after them, ended by CRLF.
		String before = getDataFromSdCard(Log.LOG_FILE_NAME);
		Log.d("first");
		awaitData(Log.LOG_FILE_NAME, before + "first\r\n");

		// After the reset the name carries a timestamp, so the new file holds only the lines
		// written since.
		Log.resetLogName();
		assertTrue(Log.LOG_FILE_NAME, Log.LOG_FILE_NAME.matches("llk_log\\d{4}-\\d{2}-\\d{2}_\\d{2}-\\d{2}-\\d{2}\\.log"));
		Log.d("second");
		awaitData(Log.LOG_FILE_NAME, "second\r\n");
	}
}
