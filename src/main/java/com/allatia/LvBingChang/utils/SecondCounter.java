/*
 * Runs a one-second Android CountDownTimer whose remaining time can be saved to SharedPreferences
 * and resumed later, minus the wall-clock time that passed while it was stopped. onCountStop
 * cancels the timer and saves the last ticked remaining millis plus a timestamp.
 * startCounterWithTimeLeft reads both back, subtracts the gap and calls startNewCounter, which
 * starts from that remainder or from the full total. Finishing, or finding no saved value, removes
 * both entries. The SharedPreferences field is static, so every counter shares one file and tells
 * its entries apart by tag.
 */
package com.allatia.LvBingChang.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;

/**
 * 
 * desr: 倒计时工具类 提供了面向数据存储库文件,方便app退出等还能继续进行倒计时,主要结合某些限定时间+剩余时间使用
 * 
 */
public class SecondCounter {

	// 剩余时间存储时的key后缀
	public static final String TIME_LEFT = "TIME_LEFT";
	// 间隔时间
	public static final long COUNTDOWN_INTERVAL = 1000;
	/**
	 * 共享属性文件信息
	 */
	public static final String SHARE_XML = "second_counter";

	/**
	 * 倒计时总的时长 总的时间
	 */
	private long mMillisTotal = 0;
	/**
	 * 当前的数通知迭代更新值
	 */
	private long mMillisCurrent = 0;
	private CountDownTimer mCountDownTimer;
	private static SharedPreferences sp;
	private Context mContext;
	private String mTAG = "";
	// 如果有监听则调用监听的各个方法
	private CounterListener mCounterListener;

	/**
	 * @param context
	 * @param TAG
	 *            倒计时的标示 适用于同一个页面进行多个倒计时
	 * @param millisTotal
	 *            倒计时总的时长
	 * @param listener
	 */
	public SecondCounter(Context context, String TAG, long millisTotal,
			CounterListener listener) {
		this.mMillisTotal = millisTotal;
		this.mCounterListener = listener;
		this.mTAG = TAG;
		this.mContext = context;
		sp = getSharedPreferences(context);
	}

	/**
	 * 开始启动一个新的计数器 有未完成的时间则从剩余时间开始,否则按照总时间来算
	 */
	public void startNewCounter() {

		mCounterListener.onStart();


		// getUnFinishedTimeByTag gives 0 when no more than 1001 ms remain, so the counter restarts
		// from mMillisTotal. For example, 5000 ms left resumes at 5000, while 800 ms left restarts
		// at the full total.
		long startMillis = getUnFinishedTimeByTag(mTAG) == 0 ? mMillisTotal
				: getUnFinishedTimeByTag(mTAG);

		mCountDownTimer = new CountDownTimer(startMillis, COUNTDOWN_INTERVAL) {
			@Override
			public void onTick(long millisUntilFinished) {
				mMillisCurrent = millisUntilFinished;
				mCounterListener.onCount(millisUntilFinished);
			}

			@Override
			public void onFinish() {
				// Stored state is cleared before the listener hears onFinish, so a restart from
				// the listener begins from the full total.
				onCountDestroy();
				mCounterListener.onFinish();
			}
		};
		mCountDownTimer.start();
	}

	/**
	 * 读取存储的剩余时间,减去暂停后经过的时间后继续倒计时
	 */
	public void startCounterWithTimeLeft() {
		mMillisCurrent = sp.getLong(mTAG, -1);
		// This is the time elapsed since the stop, not the time left. With no stored timestamp the
		// default is now, giving 0, so the else branch clears the entries. For example, 30000 ms
		// saved and 10000 ms elapsed resumes at 20000 ms.
		long timeLeft = System.currentTimeMillis()
				- getSharedPreferences(mContext).getLong(mTAG + TIME_LEFT,
						System.currentTimeMillis());
		if (mMillisCurrent != -1 && timeLeft > 0) {
			// 减去暂停后经过的时间
			mMillisCurrent = mMillisCurrent - timeLeft;
			// If the gap used up all but 1001 ms, no timer starts.
			if (mMillisCurrent > COUNTDOWN_INTERVAL + 1) {
				startNewCounter();
			}
		} else {
			onCountDestroy();
		}
	}

	/**
	 * 获取未完成的时间
	 * 
	 * @param TAG
	 *            计数器标识器
	 * @return
	 */
	private long getUnFinishedTimeByTag(String TAG) {
		if (mMillisCurrent < COUNTDOWN_INTERVAL + 1) {
			return 0;
		}
		return mMillisCurrent;
	}

	/**
	 * 暂停 计数器
	 * 
	 * @param TAG
	 *            标志 当前计数器的标志
	 */
	public void onCountStop(String TAG) {
		try {
			if (mCountDownTimer != null) {
				mCountDownTimer.cancel();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		// Saves only above the same 1001 ms threshold that resuming uses, and stores the timestamp
		// beside the remaining time so the resume can subtract the gap.
		if (mMillisCurrent > COUNTDOWN_INTERVAL + 1) {
			// 存储倒计时间
			sp.edit().putLong(TAG, mMillisCurrent).commit();
			sp.edit().putLong(TAG + TIME_LEFT, System.currentTimeMillis())
					.commit();
		}
	}

	/**
	 * 销毁计时器
	 */
	private void onCountDestroy() {
		mMillisCurrent = 0;
		sp.edit().remove(mTAG).commit();
		sp.edit().remove(mTAG + TIME_LEFT).commit();
	}

	private SharedPreferences getSharedPreferences(Context context) {
		if (sp == null) {

			sp = mContext.getApplicationContext().getSharedPreferences(
					SHARE_XML, Context.MODE_PRIVATE);
		}
		return sp;
	}

	public interface CounterListener {

		public void onStart();

		public void onCount(long millisShow);

		public void onFinish();
	}

}
