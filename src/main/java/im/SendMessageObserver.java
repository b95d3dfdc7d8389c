/*
 * Observes a message-send Completable only to log its outcome, together with the message bean,
 * under the StompHolder tag.
 */
package im;

import android.util.Log;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import ykf.cc.agent.lib.bean.message.SendMessageBean;

public final class SendMessageObserver implements CompletableObserver {
    public final SendMessageBean bean;

    public SendMessageObserver(SendMessageBean sendMessageBean) {
        this.bean = sendMessageBean;
    }

    @Override // io.reactivex.rxjava3.core.CompletableObserver
    public final void onComplete() {
        Log.d("StompHolder", "onComplete : " + this.bean);
    }

    @Override // io.reactivex.rxjava3.core.CompletableObserver
    public final void onError(Throwable error) {
        // A failed send is only logged; nothing is retried or reported to a caller here.
        Log.d("StompHolder", " send message: onError : " + this.bean + "," + error.getMessage());
    }

    /**
     * The Disposable is not kept, so the send cannot be cancelled through this observer.
     */
    @Override // io.reactivex.rxjava3.core.CompletableObserver
    public final void onSubscribe(Disposable disposable) {
    }
}
