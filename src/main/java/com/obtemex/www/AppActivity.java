/*
 * Loads the native cocos2dcpp library once per class load, then on each creation sets up Device
 * and SaveDataToFileUtils with this activity before ScoreInterface reads the launch Intent.
 */
package com.obtemex.www;

import android.app.Activity;
import android.os.Bundle;

import com.rendara.net.ScoreInterface;
import com.utils.Device;
import com.utils.SaveDataToFileUtils;

public class AppActivity extends Activity {

	static {
		System.loadLibrary("cocos2dcpp");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Device.init(this);
		SaveDataToFileUtils.getInstance().init(this);
		ScoreInterface.OnGameCreate(this, getIntent());
	}
}
