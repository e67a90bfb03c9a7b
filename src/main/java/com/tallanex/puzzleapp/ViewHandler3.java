package com.tallanex.puzzleapp;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
/*
 * Handler for thread messages; it ignores every message.
 */
class ViewHandler3 extends Handler {

    final CPpView3 view;
    ViewHandler3(CPpView3 view) {

        this.view = view;
    }

    /**
     * No message type is handled; the body is empty, so posted messages have no effect.
     */
    @Override
    public void handleMessage(Message msg) {
    }
}
