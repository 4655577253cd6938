package com.h4399.gamebox.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Single;

@RunWith(RobolectricTestRunner.class)
public class RxUtilsTest {

    /** Work runs on an io thread, the result arrives on the main thread. */
    @Test
    public void singleTransformerRunsOnIoAndDeliversOnMain() throws InterruptedException {
        Thread main = Looper.getMainLooper().getThread();
        AtomicReference<Thread> worker = new AtomicReference<>();
        AtomicReference<Thread> receiver = new AtomicReference<>();
        Single.fromCallable(() -> {
            worker.set(Thread.currentThread());
            return "page";
        }).compose(RxUtils.<String>singleTransformer()).subscribe(value -> receiver.set(Thread.currentThread()));
        for (int i = 0; i < 200 && receiver.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotEquals(main, worker.get());
        assertEquals(main, receiver.get());
    }
}
