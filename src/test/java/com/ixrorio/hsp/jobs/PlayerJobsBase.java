/*
 * Gives the job tests a queue of callback arguments, a lookup of the last request of a type,
 * temporary launching entries and a one-contact address book. Callbacks call got and tests call
 * next in the same order. The After method clears the server's canned answers.
 */
package com.ixrorio.hsp.jobs;

import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import com.ixrorio.hsp.StartTestBase;
import com.ixrorio.hsp.auth.lnc.HSPLaunchingService;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import org.junit.After;
import org.robolectric.Robolectric;

/** After the start: a game's calls, whose callbacks hand their arguments to {@link #got}. */
public abstract class PlayerJobsBase extends StartTestBase {
    /**
     * A thread-safe FIFO queue, so entries may be added from any thread and next takes them in
     * arrival order.
     */
    private final LinkedBlockingQueue<Object[]> answers = new LinkedBlockingQueue<>();

    protected void got(Object... values) {
        answers.add(values);
    }

    /** The next callback's arguments, running the main looper until one came. */
    protected Object[] next() throws Exception {
        assertTrue("no callback", waitFor(() -> !answers.isEmpty(), 15000));
        return answers.poll();
    }

    /** The last request of that type that reached the stand-in, or null. */
    protected static Object last(Class<?> type) {
        Object found = null;
        for (Object m : server.getArrived()) {
            // Scanning to the end keeps the latest match in arrival order.
            found = type.isInstance(m) ? m : found;
        }
        return found;
    }

    interface Steps {
        void run() throws Exception;
    }

    /** Runs steps while the launching answer, read again by the SDK, has these entries. */
    protected static void withLaunching(Map<String, Object> entries, Steps steps) throws Exception {
        // Keeps the current values of the keys so that the finally can put them back.
        Map<String, Object> before = new HashMap<>();
        entries.keySet().forEach(key -> before.put(key, server.getLaunchingAnswer().get(key)));
        server.getLaunchingAnswer().putAll(entries);
        // true makes the SDK fetch the launching info again so that it sees the new entries. The
        // restore below reloads it the same way.
        assertTrue(HSPLaunchingService.getLaunchingInfoMap(true));
        try {
            steps.run();
        } finally {
            server.getLaunchingAnswer().putAll(before);
            HSPLaunchingService.getLaunchingInfoMap(true);
        }
    }

    /** The device's address book, with one contact. */
    public static class AddressBook extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        /**
         * Returns one row whatever is asked. The projection must have three columns, since
         * MatrixCursor.addRow rejects a row whose length differs from the column count.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor contacts = new MatrixCursor(projection);
            contacts.addRow(new Object[] {1L, "Kim", "010-1111-2222"});
            return contacts;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    protected static void addressBook() {
        // Registers the provider under the contacts authority so that contact queries reach it.
        Robolectric.buildContentProvider(AddressBook.class).create(ContactsContract.AUTHORITY);
    }

    @After
    public void clearAnswers() {
        server.clearAnswers();
    }
}
