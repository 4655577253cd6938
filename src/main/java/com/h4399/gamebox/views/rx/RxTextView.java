package com.h4399.gamebox.views.rx;

import android.text.TextWatcher;
import android.widget.TextView;

import com.h4399.robot.tools.SimpleTextWatcher;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;

/**
 * TextView 的文字变化流：订阅时先给出当前文字，之后每次变化给出新文字
 */
public class RxTextView {

    public static Observable<CharSequence> textChanges(final TextView view) {
        return Observable.create(new Observable.OnSubscribe<CharSequence>() {
            @Override
            public void call(final Subscriber<? super CharSequence> subscriber) {
                final TextWatcher watcher = new SimpleTextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(s);
                        }
                    }
                };
                view.addTextChangedListener(watcher);
                subscriber.add(new MainThreadSubscription() {
                    @Override
                    protected void onUnsubscribe() {
                        view.removeTextChangedListener(watcher);
                    }
                });
                subscriber.onNext(view.getText());
            }
        });
    }
}
