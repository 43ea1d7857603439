// Stand-in for the IM kit's unread-count manager: asks the stand-in server (unread.json) when an observer
// is added, on refresh() and every 10 s while observed; logout drops the observers and stops it.
package io.rong.imkit.manager;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.RongIMClient;

public class UnReadMessageManager {
    private static final UnReadMessageManager INSTANCE = new UnReadMessageManager();
    private final List<IUnReadMessageObserver> observers = new ArrayList<>();
    private final Runnable poll = this::refresh;

    public static UnReadMessageManager getInstance() {
        return INSTANCE;
    }

    public void addObserver(IUnReadMessageObserver observer) {
        observers.add(observer);
        refresh();
    }

    public void removeObserver(IUnReadMessageObserver observer) {
        observers.remove(observer);
    }

    public void clearObservers() {
        observers.clear();
        RongIMClient.MAIN.removeCallbacks(poll);
    }

    public void refresh() {
        RongIMClient.MAIN.removeCallbacks(poll);
        if (observers.isEmpty()) {
            return;
        }
        RongIMClient.MAIN.postDelayed(poll, 10000);
        RongIMClient.post("unread", (code, data) -> {
            if (data != null) {
                for (IUnReadMessageObserver observer : observers) {
                    observer.onCountChanged(data.getAsJsonObject().get("count").getAsInt());
                }
            }
        });
    }

    public interface IUnReadMessageObserver {
        void onCountChanged(int count);
    }
}
