package com.tallanex.puzzleapp;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.IOException;

/**
 * Title screen with looping background music and start and help buttons.
 */
public class move00 extends Activity {

	MediaPlayer bgMusic;
	SoundPool soundPool;
	int clickSoundId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		TextView view = new TextView(this);
		setContentView(view);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Get and load sounds resource

		setContentView(R.layout.move00);

		// If loading fails, bgMusic becomes null, and the lifecycle methods skip playback.
		bgMusic = new MediaPlayer();

		try {

			AssetFileDescriptor descriptor = getAssets()
					.openFd("tak.mp3");

			bgMusic.setDataSource(descriptor.getFileDescriptor(),
					descriptor.getStartOffset(), descriptor.getLength());
			descriptor.close();

			bgMusic.prepare();

			bgMusic.setLooping(true);

		} catch (IOException e) {

			view.setText("Can not load music file."

			+ e.getMessage());

			addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			bgMusic.release();
			bgMusic = null;

		}

		// The pool plays at most one stream at a time.
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		clickSoundId = soundPool.load(this, R.raw.bt02, 1);
		// 게임 시작
		ImageButton start = (ImageButton) findViewById(R.id.newgame);
		start.setOnClickListener(new OpenLevel01Listener(this));

		ImageButton button = (ImageButton) findViewById(R.id.help);
		button.setOnClickListener(new OpenHelpListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/*
	 * onPause() 静的なActivityが配置されなくなく直前まで呼ばれる
	 */

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses every time, but releases only when finishing or rebuilt for a new configuration,
		// so a later resume can restart playback.
		if (bgMusic != null) {
			// 再生中だったら中止する

			bgMusic.pause();
			if (isFinishing() || isChangingConfigurations()) {
				bgMusic.stop();
				bgMusic.release();
			}
		}
	}

	/*
	 * onResume() 静的なActivityが配置されてユーザとやり取りする直前に呼ばれる。
	 * activityがフォーカスを取得し、通常はこのメソッド内で 実行されない初期化を行なわなければならない。
	 */

	@Override
	protected void onResume() {
		super.onResume();
		// Also starts playback on first show, since onCreate has already prepared the player.
		if (bgMusic != null) {
			bgMusic.start();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		soundPool.release();
	}
}
