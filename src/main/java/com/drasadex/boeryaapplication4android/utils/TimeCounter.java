package com.drasadex.boeryaapplication4android.utils;

import android.os.Handler;
import android.os.Message;

public class TimeCounter {
    public static TimeCounter Default = new TimeCounter();


    int length;
    onTimerCounter counterListener;

    /**
     * Each message lowers length by one and reports it, then schedules the next tick a second
     * later until length is zero: count(3) reports 2, 1, 0.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            length -= 1;

            if(counterListener != null){
                counterListener.onCount(length);
            }

            if(length != 0){
                handler.sendEmptyMessageDelayed(0,1000);
            }
        }
    };

    /**
     * 倒计时方法
     * @param second 倒计时秒数
     * @param listener 计数器监听
     */
    public void count(int second,onTimerCounter listener){
        length = second;
        counterListener = listener;

        // The first tick comes after one second, not at once. Calling count again while a count is
        // running drops the pending tick, so only one chain of messages runs.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0,1000);
    }

    public interface onTimerCounter{
        void onCount(int remaind);
    }
}
