/*
 * Tests contact reading and the invite picker against a content provider registered under
 * ContactsContract.AUTHORITY, which serves the three fixed rows of PHONE. One test reads through
 * ContactFatcher directly. Others host MyContacts_fragment in InviteScreen, click list rows and
 * type in its search box, then check the picker's chosen numbers and the checked flags sent to
 * item_checked. Two tests swap AsyncTask's executor for a PausedExecutorService, so background
 * loading runs only on runAll and can be ordered against typing or view recreation. The last test
 * checks section letters from ContactsSectionIndexer alone.
 */
package mig.lib.telvevel.contact;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;

import com.telvevel.mevo.TestEnv;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mig.lib.telvevel.contact.ContactHandle.Contact;
import mig.lib.telvevel.contact.ContactHandle.ContactFatcher;
import mig.lib.telvevel.contact.ContactHandle.ContactItemInterface;
import mig.lib.telvevel.contact.ContactHandle.ContactsSectionIndexer;
import mig.lib.telvevel.contact.ContactHandle.Item_checked_Listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    /** The phone's contacts: id, name, numbers, e-mails. */
    private static final String[][] PHONE = {
            {"1", "Anna Berg", "+46 70-123 4567", "anna@example.org"},
            {"2", "Bo Lind", "+46 73 765 4321", ""},
            {"3", "Short Number", "12-34", ""}};

    /** Stands in for the phone's contacts store (the ContactsContract tables the app reads). */
    public static class PhoneContacts extends ContentProvider {
        /**
         * Chooses rows by URI path. The phone and email paths return rows for the contact whose id
         * equals args[0], so those queries need a selection argument. "/contacts" lists every
         * contact with HAS_PHONE_NUMBER "1".
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            String path = uri.getPath();
            if (path.startsWith("/data/phones")) {
                // Each contact has one number, typed as mobile, which the reader is expected to
                // label "Mobile".
                MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.TYPE});
                for (String[] c : PHONE) {
                    if (c[0].equals(args[0])) {
                        cursor.addRow(new Object[]{c[2], ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE});
                    }
                }
                return cursor;
            }
            if (path.startsWith("/data/emails")) {
                MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Email.DATA, ContactsContract.CommonDataKinds.Email.TYPE});
                for (String[] c : PHONE) {
                    // An empty email column adds no row, so a contact without an email gets an
                    // empty cursor.
                    if (c[0].equals(args[0]) && !c[3].isEmpty()) {
                        cursor.addRow(new Object[]{c[3], ContactsContract.CommonDataKinds.Email.TYPE_HOME});
                    }
                }
                return cursor;
            }
            if (path.equals("/contacts")) {
                MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER});
                for (String[] c : PHONE) {
                    cursor.addRow(new Object[]{c[0], c[1], "1"});
                }
                return cursor;
            }
            // Any other path gets an empty cursor. The _id fallback gives MatrixCursor a column
            // list when the caller asked for none.
            return new MatrixCursor(projection == null ? new String[]{"_id"} : projection);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A screen that hosts the invite picker, as a caller's would. */
    public static class InviteScreen extends FragmentActivity implements Item_checked_Listener {
        /**
         * Records each is_checked value in call order. picker is set in onCreate and read by the
         * tests.
         */
        final List<Boolean> checks = new ArrayList<>();
        MyContacts_fragment picker;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The AppCompat theme is set before the fragment is added, so its views are inflated
            // under that theme.
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
            picker = new MyContacts_fragment();
            // commitNow adds the fragment at once, so its view exists when setup() returns.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, picker).commitNow();
        }

        @Override
        public void item_checked(ArrayList<ContactItemInterface> contacts, boolean is_checked) {
            checks.add(is_checked);
        }
    }

    @Before
    public void phoneHasContacts() {
        TestEnv.freshProcess();
        // Runs after the process reset, so the app's content resolver queries for contacts reach
        // PhoneContacts.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
    }

    @Test
    public void readsThePhonesContactsWithUsableNumbers() {
        ArrayList<ContactItemInterface> contacts = ContactFatcher.getContacts(RuntimeEnvironment.getApplication());
        // Three contacts, but two are expected: the one whose only number is "12-34" is left out.
        // Kept numbers come back as digits only, so "+46 70-123 4567" becomes "46701234567".
        assertEquals(2, contacts.size());
        Contact anna = (Contact) contacts.get(0);
        assertEquals("Anna Berg", anna.getItemForIndex());
        assertEquals("46701234567", anna.getContact_number().get(0).getNumber());
        assertEquals("Mobile", anna.getContact_number().get(0).getType());
        assertEquals("anna@example.org", anna.getEmail_id().get(0).getEmail());
    }

    @Test
    public void picksContactsToInviteAndSearchesThem() throws Exception {
        InviteScreen screen = Robolectric.buildActivity(InviteScreen.class).setup().get();
        ListView list = screen.findViewById(R.id.contact_listview);
        // Waits until loading has filled the list with both usable contacts.
        assertTrue(com.telvevel.mevo.TestEnv.idleUntil(() -> list.getAdapter() != null && list.getCount() == 2, 10000));

        // Clicking row 1 checks the second contact in list order, adds its number and reports
        // true.
        list.performItemClick(null, 1, 1);
        assertEquals(Arrays.asList("46737654321"), screen.picker.getContactList());
        assertEquals(Arrays.asList(true), screen.checks);

        ((EditText) screen.findViewById(R.id.et_searchContact)).setText("ann");
        // Typing "ann" leaves one row. Clicking it appends that number after the one already
        // chosen, so choices made before filtering are kept.
        assertEquals(1, list.getCount());
        list.performItemClick(null, 0, 0);
        assertEquals(Arrays.asList("46737654321", "46701234567"), screen.picker.getContactList());

        ((EditText) screen.findViewById(R.id.et_searchContact)).setText("");
        // Clearing the search brings back both rows. Clicking row 1 again unchecks it, which
        // removes its number and reports false, so the flags end as true, true, false.
        assertEquals(2, list.getCount());
        list.performItemClick(null, 1, 1);
        assertEquals(Arrays.asList("46701234567"), screen.picker.getContactList());
        assertEquals(Arrays.asList(true, true, false), screen.checks);
    }

    @Test
    public void searchTypedBeforeContactsLoadFiltersThem() throws Exception {
        PausedExecutorService background = new PausedExecutorService();
        // From here on, AsyncTasks wait on background until runAll. The search text is typed
        // before loading runs, and the loaded list must still show just the one match.
        ShadowPausedAsyncTask.overrideExecutor(background);
        InviteScreen screen = Robolectric.buildActivity(InviteScreen.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_searchContact)).setText("ann");
        background.runAll();
        ListView list = screen.findViewById(R.id.contact_listview);
        assertTrue(TestEnv.idleUntil(() -> list.getAdapter() != null, 10000));
        assertEquals(1, list.getCount());
    }

    @Test
    public void viewMadeAgainShowsEachContactOnceWithItsCheck() throws Exception {
        InviteScreen screen = Robolectric.buildActivity(InviteScreen.class).setup().get();
        ListView first = screen.findViewById(R.id.contact_listview);
        assertTrue(TestEnv.idleUntil(() -> first.getAdapter() != null, 10000));
        first.performItemClick(null, 1, 1);
        // Reading the contacts again takes longer than bringing the view back.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        // Detach then attach rebuilds the fragment's view but keeps the same fragment. Because the
        // executor is paused, the new view appears before the contacts are read again. After
        // runAll it must hold two rows, not repeats, with row 1 still checked.
        screen.getSupportFragmentManager().beginTransaction().detach(screen.picker).commitNow();
        screen.getSupportFragmentManager().beginTransaction().attach(screen.picker).commitNow();
        background.runAll();
        ListView list = screen.findViewById(R.id.contact_listview);
        assertTrue(TestEnv.idleUntil(() -> list.getAdapter() != null, 10000));
        assertEquals(2, list.getCount());
        assertTrue(((Contact) list.getItemAtPosition(1)).isChecked());
    }

    @Test
    public void rowsTakeTheLetterOfTheirOwnSection() {
        List<ContactItemInterface> rows = new ArrayList<>();
        // Two names share C. Position 2 must map to the C section and position 0 to A, through
        // getSectionForPosition into getSections.
        for (String name : new String[]{"Anna", "Carl", "Cleo"}) {
            Contact contact = new Contact();
            contact.setName(name);
            rows.add(contact);
        }
        ContactsSectionIndexer indexer = new ContactsSectionIndexer(rows);
        assertEquals("A", indexer.getSections()[indexer.getSectionForPosition(0)]);
        assertEquals("C", indexer.getSections()[indexer.getSectionForPosition(2)]);
    }
}
