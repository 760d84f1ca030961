package com.zenreno.newsapp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenreno.newsapp.navigationDrawer.NavigationActivity;
import com.zenreno.newsapp.server.RestClient;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.reactivex.disposables.CompositeDisposable;

import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A server on this machine that RestClient is pointed at through its setting, and a way to find
 * the home screen's lists. The server answers each path ("allnews", "featurednews", ...) with what
 * a test set, and with 500 where nothing is set.
 */
public final class TestApp {
    private static MockWebServer server;
    private static final Map<String, String> answers = new ConcurrentHashMap<>();
    public static final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    /** Paths whose answers come 2 s late, as on a slow network. */
    public static final Set<String> slow = ConcurrentHashMap.newKeySet();
    /** What the main thread threw and nothing caught: on a device, each would end the app. */
    public static final List<Throwable> crashes = new CopyOnWriteArrayList<>();

    private TestApp() {
    }

    /** Starts the one server of this JVM (RestClient keeps its first address) and forgets answers. */
    public static void reset() throws IOException {
        answers.clear();
        requests.clear();
        slow.clear();
        crashes.clear();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        if (server == null) {
            server = new MockWebServer();
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    requests.add(request);
                    String path = request.getRequestUrl().pathSegments().get(0);
                    String data = answers.get(path);
                    return (data == null ? new MockResponse().setResponseCode(500)
                            : new MockResponse().setBody("{\"data\":" + data + "}"))
                            .setHeadersDelay(slow.contains(path) ? 2 : 0, TimeUnit.SECONDS);
                }
            });
            server.start(InetAddress.getLoopbackAddress(), 0);
            System.setProperty(RestClient.BASE_URL_PROPERTY, server.url("/").toString());
        }
    }

    /** Answers the path with {"data": data}; null makes it fail. */
    public static void answer(String path, String data) {
        if (data == null) answers.remove(path);
        else answers.put(path, data);
    }

    /** A JSON list of news items "id|title|likes|comments", in that order. */
    public static String news(String... items) {
        StringBuilder json = new StringBuilder("[");
        for (String item : items) {
            String[] f = item.split("\\|", -1);
            if (json.length() > 1) json.append(',');
            json.append(String.format("{\"id\":\"%s\",\"title\":\"%s\",\"likes\":\"%s\",\"comments\":\"%s\","
                    + "\"date\":\"2026-12-18\",\"description\":\"<b>%s</b> in full\"}", f[0], f[1], f[2], f[3], f[1]));
        }
        return json.append(']').toString();
    }

    /** The requests so far to the path. */
    public static List<RecordedRequest> requestsTo(String path) {
        List<RecordedRequest> found = new CopyOnWriteArrayList<>();
        for (RecordedRequest request : requests) {
            if (request.getRequestUrl().pathSegments().get(0).equals(path)) found.add(request);
        }
        return found;
    }

    /** How many requests the Call*Api class still holds on to. */
    public static int pending(Class<?> api) {
        try {
            Field disposable = api.getDeclaredField("disposable");
            disposable.setAccessible(true);
            return ((CompositeDisposable) disposable.get(null)).size();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The list of the home tab that the fragment of this class shows, once it is created. */
    public static RecyclerView tabList(NavigationActivity activity, Class<? extends Fragment> tab) {
        for (Fragment fragment : activity.getSupportFragmentManager().findFragmentById(R.id.container)
                .getChildFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) return fragment.getView().findViewById(R.id.rvNewsList);
        }
        return null;
    }

    /** Waits until the tab's list shows this many rows. */
    public static RecyclerView shownList(NavigationActivity activity, Class<? extends Fragment> tab, int rows) {
        waitFor(() -> tabList(activity, tab) != null && tabList(activity, tab).getChildCount() == rows);
        return tabList(activity, tab);
    }

    /** The text of the TextView with this id under the view. */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Whether every dialog shown so far is hidden again. */
    public static boolean progressHidden() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) return false;
        }
        return true;
    }

    /** Lets the main looper run what the io threads post, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not met in 20 s");
    }
}
