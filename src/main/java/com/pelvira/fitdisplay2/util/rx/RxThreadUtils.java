/*
 * Gives reusable transformers for compose(). Each one subscribes the upstream on the io scheduler
 * and hands its events to downstream on the Android main thread; one is for Single and one for
 * Observable.
 */
package com.pelvira.fitdisplay2.util.rx;

import io.reactivex.ObservableTransformer;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

// work on the io threads, results on the main thread
public class RxThreadUtils {

    public static <T> SingleTransformer<T, T> singleToMain() {
        // observeOn moves only the operators and subscriber below it onto the main thread. The
        // source itself runs where subscribeOn puts it.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<T, T> observableToMain() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
