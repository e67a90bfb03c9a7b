/*
 * Timed number-tapping game on a 5x5 grid of buttons. Start shows 1 to 25 in shuffled order, then
 * refills numbers with a shuffled 26 to 50. Each correct tap relabels its button with a value from
 * that second set; once 26 is reached, correct taps hide buttons instead, and tapping 50 wins.
 * While running, a background thread posts a tick every 50 ms and the handler redraws the
 * stopwatch time. On a win, a dialog takes a name and stores it with the time in RankDb when Enter
 * is pressed.
 */
package com.tallanex.puzzleapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tallanex.data.RankDb;

import java.io.IOException;
import java.util.Random;

public class move02_02 extends Activity implements View.OnClickListener, Runnable{
	
	MediaPlayer bgm;
	private Button startButton = null;
	private Button[] numberButtons = new Button[25];
	private ImageButton rankButton = null;
	private TextView topLabel = null; // 顶端显示提示文字
	TextView timeLabel = null; // 显示游戏时间
	RankDb db = null;
	Dialog dialog = null;
	Stopwatch stopwatch = null; // 计时器类
	private int[] numbers = new int[25]; // 5*5 二维数组-->一维数组
	/**
	 * Next value the player must tap; 51 means all 50 are done.
	 */
	private int nextNumber = 1;
	/**
	 * Written on the UI thread and read by the timer thread, hence volatile; false ends the tick
	 * loop.
	 */
	private volatile boolean running = false;
	/**
	 * Created with the activity on the main thread, so tick messages run where the time label may
	 * be updated.
	 */
	Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				int elapsed = (int) stopwatch.getElapsedMillis();
				float seconds = elapsed / 1000.0f;
				StringBuilder text = new StringBuilder(8);
				// Pads seconds to three digits, then appends milliseconds: 12345 ms reads 012.345,
				// and 5007 ms reads 005.007.
				if (seconds < 100) {
					text.append('0');
				}
				if (seconds < 10) {
					text.append('0');
				}
				text.append((int) seconds);// 字符串头添加了'0','0'

				elapsed -= (int) seconds * 1000;

				text.append('.');
				seconds = elapsed / 10.0f;
				if (seconds < 10) {
					text.append('0');
				}
				text.append((int) seconds);
				elapsed -= (int) seconds * 10;
				text.append(elapsed);

				timeLabel.setText(text.toString());
			}
		}
	};
	
	private void bindViews() {
		this.startButton = (Button)findViewById(R.id.btn_start);
		this.startButton.setOnClickListener(this);
		this.rankButton = (ImageButton)findViewById(R.id.btn_rank);
		this.rankButton.setOnClickListener(this);
		for (int i = 0; i < numberButtons.length; i++) {
			// Relies on the 25 ids from btn1 onward being consecutive; buttons stay hidden until
			// Start.
			this.numberButtons[i] = (Button)findViewById(R.id.btn1 + i);
			this.numberButtons[i].setOnClickListener(this);
			this.numberButtons[i].setVisibility(View.INVISIBLE);
			this.numberButtons[i].setTextSize(20.0f);
		}
		
	}
	// 成功对话框中输入名字后按回车
	public View.OnKeyListener keyListener = new View.OnKeyListener() {
		
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Only Enter on key down saves; other keys return false so the field still takes
			// typing.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if ((keyCode == KeyEvent.KEYCODE_ENTER)) {
					// db is null when RankDb failed to open in onCreate; the dialog closes either
					// way.
					if (db != null) {
						db.addRank(((EditText) v).getText().toString(), stopwatch.getElapsedMillis());
					}
					dialog.dismiss();
					return true;
				}
			}
			return false;
		}
	};

	public void reset() {
		this.nextNumber = 1;
		this.running = false;
		this.startButton.setText("Start");
		this.timeLabel.setText("000.00");
	}
	
	public void fillNumbers(int start) { // start 1 26
		for(int i = 0; i < 25;i++)
			numbers[i]=i+start;
	}
	public void shuffleNumbers() {
		Random r = new Random();
		// 100 swaps of two random positions; equal picks are skipped.
		for (int i = 0; i < 100;i++) {
			int n1 = r.nextInt(numbers.length);
			int n2 = r.nextInt(numbers.length);

			if(n1!=n2)
			{
				int temp = numbers[n1];
				this.numbers[n1]=numbers[n2];
				numbers[n2] = temp;
			}
		}
	}
	public void onWin(){ // 成功的话，弹出一个窗口
		showSuccessDialog();
	}
	public void showSuccessDialog()
	{
		
		this.dialog = new Dialog(this);
		this.dialog.setContentView(R.layout.input_dialog);
		this.dialog.setTitle("Success!");
		EditText et = (EditText)dialog.findViewById(R.id.etName);
		et.setOnKeyListener(keyListener);
		this.dialog.show();
	}
	

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void onClick(View v) {
		Vibrator vibrator =(Vibrator)getSystemService(VIBRATOR_SERVICE);
		vibrator.vibrate(40);
		if (v == startButton) {
			if (running == false) {
				// Coming from stopped: clear state and stopwatch before the toggle below turns
				// running on.
				this.reset();
				this.stopwatch.stop();
				this.stopwatch.reset();// 恢复计时器
			}
			this.running = !running;

			if (running) {
				// 初始化
				this.fillNumbers(1);
				this.shuffleNumbers();
				for (int y = 0; y < 5; y++) {
					for (int x = 0; x < 5; x++) {
						// 显示button
						this.numberButtons[y * 5 + x].setVisibility(View.VISIBLE);
						// Index y*5+x sits at left y*200+20 and top x*200, so y picks the
						// on-screen column; each button is 200 px square.
						this.numberButtons[y * 5 + x].layout(y * 200 + 20,
								x * 200+ 0, y * 200 + 20 + 200, x * 200 + 0+ 200);// 界面布局
						this.numberButtons[y * 5 + x].setText("" +numbers[y * 5 + x]);// button赋值
						this.numberButtons[y * 5 + x].setGravity(Gravity.CENTER);// 设置显示位置
					}
				}

				// running is already true, so the tick loop enters; numbers is refilled with 26 to
				// 50 only after the labels have taken 1 to 25.
				new Thread(this).start();
				this.stopwatch.start();// 开始计时
				this.fillNumbers(26);
				this.shuffleNumbers();
			}
			String text = (running) ? "Stop" : "Start";
			startButton.setText(text);
		} else if (v == rankButton) {

			this.openRanking();
		} else {//클릭하는 탁구공은 숫자에 맞게 표시한다.
			// Labels are plain integers; a wrong number changes nothing.
			int n = Integer.parseInt(((Button) v).getText().toString());
			
			if (n == nextNumber) {
				// From 26 on, a correct tap hides the button, so every button is tapped twice,
				// once per set.
				if(nextNumber>=26)
				{
					((Button) v).setVisibility(View.INVISIBLE);

				}
				else
				{
					// nextNumber 1 takes numbers[24] and 25 takes numbers[0], so each of 26 to 50
					// is shown once.
					int num = numbers[25-nextNumber];//클릭하는게 같을때 다음숫자로 넘어가며 나머지 칸의 현재 숫자를 클릭된 버튼에 표시한다.
					((Button) v).setText(num+"");
					
				}
				nextNumber++;
				
			}
			// Reached only after 50 is tapped; clearing running also ends the tick thread.
			if (nextNumber == 51) {
				running = false;
				this.stopwatch.stop();
				this.onWin();
			}
			
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		TextView view = new TextView(this);
		setContentView(view);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		setContentView(R.layout.move02_02);
		bgm = new MediaPlayer();
		try {
			AssetFileDescriptor descriptor = getAssets().openFd("supermario.mp3");
			bgm.setDataSource(descriptor.getFileDescriptor(),
					descriptor.getStartOffset(), descriptor.getLength());
			descriptor.close();
			bgm.prepare();
			bgm.setLooping(true);
		} catch (IOException e) {
			view.setText("Can not load music file." + e.getMessage());
			addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			bgm.release();
			bgm = null;
		}
		this.bindViews(); 
		this.nextNumber = 1; //从一开始
		this.running = false;
		this.topLabel = (TextView) findViewById(R.id.tv_top);
		this.topLabel.setTextColor(Color.YELLOW); // 标题的颜色
		this.timeLabel = (TextView) findViewById(R.id.tv_time);
		this.timeLabel.setText("000.00");
		this.timeLabel.setTextColor(Color.RED);// 计时的颜色

		this.stopwatch = new Stopwatch();// 计时器类
		// If the rank store fails to open, the title shows DB Error and scores are not saved.
		try { // 数据库存储用户等级
			this.db = RankDb.getInstance(this);

		} catch (Exception e) {
			this.topLabel.setText("DB Error");
			e.printStackTrace();
		}

	}
	
	/*
	 * onPause() 静的なActivityが配置されなくなく直前まで呼ばれる
	 */

	@Override
	protected void onPause() {
		super.onPause();
		if (bgm != null) {
			// 再生中だったら中止する

			bgm.pause();
			if (isFinishing() || isChangingConfigurations()) {
				bgm.stop();
				bgm.release();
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
		if (bgm != null) {
			bgm.start();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Lets the tick thread leave its loop after its current sleep.
		this.running = false;
	}

	public void run() {

		while (this.running) {

			this.handler.sendEmptyMessage(0);
			try {
				Thread.sleep(50);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	public void openRanking(){
		// Request code 0; onActivityResult only passes the result on to super.
		Intent intent = new Intent(this, RankingActivity.class);
		intent.putExtra("text", "view ranking");
		this.startActivityForResult(intent, 0);
	}

}
