/*
 * Message handler bound to a CPpView2; handleMessage does nothing, so messages sent to it are
 * dropped.
 */
package com.tallanex.puzzleapp;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class ViewHandler2 extends Handler {

    final CPpView2 view;
    ViewHandler2(CPpView2 view) {

        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
