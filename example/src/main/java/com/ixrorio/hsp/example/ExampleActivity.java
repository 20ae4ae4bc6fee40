/*
 * Builds a screen holding a single TextView, starts the SDK with the game's number, id and
 * version, and logs in only when that start succeeds. Each outcome is appended as a line, and
 * tests read those lines back through getShownText.
 */
package com.ixrorio.hsp.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;

/**
 * The example game: starts the SDK, logs in, and shows what came back.
 */
public class ExampleActivity extends Activity {
	public static final int GAME_NO = 10001;
	public static final String GAME_ID = "EXAMPLEGAME";
	public static final String GAME_VERSION = "1.0.0";

	private TextView mTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTextView = new TextView(this);
		setContentView(mTextView);

		boolean created = HSPCore.createInstance(this, GAME_NO, GAME_ID, GAME_VERSION);
		show("createInstance " + created);
		// When createInstance returns false, the shown text ends at the "createInstance false"
		// line and no login is tried.
		if (created) {
			HSPCore.getInstance().login(this, true, new HSPCore.HSPLoginCB() {
				@Override
				public void onLogin(HSPResult result, boolean isPlayable) {
					show("login " + result.isSuccess() + " " + result);
					// StartTestBase waits for this memberNo line to know that login's callback has
					// run.
					show("memberNo " + HSPCore.getInstance().getMemberNo());
				}
			});
		}
	}

	private void show(String line) {
		mTextView.append(line + "\n");
	}

	public String getShownText() {
		return mTextView.getText().toString();
	}
}
