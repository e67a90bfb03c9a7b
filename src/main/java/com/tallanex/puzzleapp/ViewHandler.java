/*
 * Message handler tied to a CPpView whose handleMessage is empty, so every message it receives is
 * ignored.
 */
package com.tallanex.puzzleapp;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class ViewHandler extends Handler {
    final CPpView view;

    ViewHandler(CPpView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) { }
}
