/*
 * Singleton Handler on the main looper that turns login and token-to-session work into blocking
 * calls for background threads. loginAndWait and token2Session post a message and then wait on a
 * monitor. handleMessage runs the HermesLoginWrapper call on the main thread. The wrapper reports
 * back through the listener callbacks, which wake all waiters. Two flags keep one login and one
 * token2Session in flight while later callers just wait. createInstance must run before
 * instance().
 */
package com.velleto.hermes.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.velleto.util.Logger;
import com.velleto.hermes.domain.HermesLoginListener;
import com.velleto.hermes.domain.HermesLoginWrapper;
import com.velleto.hermes.domain.HermesRequest;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Hermes内部实现，处理登陆相关的Handler
 */
public class HermesLoginHandler extends Handler implements HermesLoginListener {
    private static final String TAG = HermesLoginHandler.class.getSimpleName();
    private static HermesLoginHandler sInstance;

    private static final int LOGIN = 0x00;
    private static final int TOKEN2SESSION = 0x01;
    private HermesLoginWrapper loginWrapper;
    private Object tokenObject = new Object();
    private AtomicBoolean isLoginning = new AtomicBoolean();

    private AtomicBoolean token2sessionDoing = new AtomicBoolean(false);

    /**
     * Wrapper calls run on the main thread. The blocking methods must therefore be called from
     * other threads, such as doInBackground; on the main thread they would wait on the thread that
     * has to handle the message.
     */
    private HermesLoginHandler(HermesLoginWrapper loginWrapper) {
        super(Looper.getMainLooper());
        this.loginWrapper = loginWrapper;
    }

    /**
     * The first call wins, and later wrappers are ignored.
     */
    public static synchronized HermesLoginHandler createInstance(HermesLoginWrapper loginWrapper) {
        if (sInstance == null) {
            sInstance = new HermesLoginHandler(loginWrapper);
        }
        return sInstance;
    }

    public static synchronized HermesLoginHandler instance() {
        if (sInstance == null) {
            throw new IllegalStateException("handle not init!");
        }
        return sInstance;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case LOGIN:
                loginWrapper.login(this);
                break;
            case TOKEN2SESSION:
                loginWrapper.token2Session((HermesRequest)msg.obj, this);
                break;
        }
    }

    public boolean isLogin() {
        return loginWrapper.isLogin();
    }

    public String getSession() {
        return loginWrapper.getSession();
    }

    /**
     * 发送token2session请求，并 wait 直到其完成
     * */
    public void token2Session(HermesRequest hermesRequest) {
        // The message is posted while the caller holds tokenObject. onToken2SessionComplete needs
        // the same lock, so it cannot notify before this caller reaches wait(), which releases the
        // lock. Every caller waits, including the one that posted.
        synchronized (tokenObject) {
            if (!token2sessionDoing.get()) {
                Logger.logWarn(TAG, Thread.currentThread() + " token2Session == begin request =====");
                token2sessionDoing.set(true);
                sendMessage(Message.obtain(this, TOKEN2SESSION, hermesRequest));
            }
            try {
                Logger.logWarn(TAG, Thread.currentThread()+" token2Session == before wait");
                tokenObject.wait();
                Logger.logWarn(TAG, Thread.currentThread()+" token2Session == alter wait");
            } catch (Exception e) {
                Logger.logError(TAG, e.toString());
            }
        }

    }

    /**
     * 同步方法，内部通过 wait notify 实现同步请求
     * 请求进入此方法，则会 wait 直到登陆完成（成功，或者失败）
     */
    public synchronized void loginAndWait() {
        // Holds this object's monitor, like the login callbacks do, so a callback cannot notify
        // before the caller is waiting. Only the first caller posts LOGIN; later callers just join
        // the wait.
        if (!isLoginning.get()) {
            isLoginning.set(true);
            this.sendEmptyMessage(LOGIN);
        }
        try {
            Logger.logWarn(TAG, Thread.currentThread()+"before wait");
            this.instance().wait();
            Logger.logWarn(TAG, Thread.currentThread()+"after wait");
        } catch (Exception e) {
            Logger.logError(TAG, e.toString());
        }
    }

    @Override
    public synchronized void onLoginSuccess() {
        try {
            Logger.logWarn(TAG, Thread.currentThread()+"onLoginSuccess, notifyAll");
            // instance() is this same singleton. notifyAll wakes every waiting loginAndWait
            // caller, and clearing the flag lets the next loginAndWait post a fresh LOGIN.
            this.instance().notifyAll();

            isLoginning.set(false);
        } catch (Exception e) {
            Logger.logError(TAG, e.toString());
        }
    }

    @Override
    public synchronized void onLoginFail() {
        try {
            Logger.logWarn(TAG, Thread.currentThread()+"onLoginFail, notifyAll");
            this.instance().notifyAll();

            isLoginning.set(false);
        } catch (Exception e) {
            Logger.logError(TAG, e.toString());
        }
    }

    @Override
    public synchronized void onToken2SessionComplete() {
        synchronized (tokenObject) {
            tokenObject.notifyAll();
            token2sessionDoing.set(false);
            Logger.logWarn(TAG, Thread.currentThread()+" token2Session == end request");
        }
    }

    public void handleError(int errCode) {
        loginWrapper.handleError(errCode);
    }

}
