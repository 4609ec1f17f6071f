/*
 * Reads the device contacts provider into Contact objects and offers lookups by number and by raw
 * contact id. getContacts and getFavirateContact use the same per-row steps: query Contacts, call
 * getContactNumber, then getEmailId, and add the Contact only when the number list is non-null.
 * getContactNumber cleans each number with removeHifen and rejects the whole contact if any number
 * is shorter than seven characters or holds a non-digit. Every method is static; the ones that
 * query take a Context for its ContentResolver and block the calling thread until the provider
 * answers.
 */
package mig.lib.telvevel.contact.ContactHandle;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class ContactFatcher {

    /**
     * MIME type that whatsAppContact matches against Data rows.
     */
    private static final String mime_type="vnd.android.cursor.item/vnd.com.whatsapp.profile";
    /**
     * Any exception, including one from a null cursor or a bad HAS_PHONE_NUMBER value, is printed
     * and the contacts gathered before it are returned.
     */
    public static ArrayList<ContactItemInterface> getContacts(Context ctx) {

        ArrayList<ContactItemInterface> list = new ArrayList<ContactItemInterface>();
        ContentResolver contentResolver = ctx.getContentResolver();
        Cursor cursor = null;

        try {
            // Keeps only contacts flagged as having a phone number, ordered by display name using
            // the provider's localized collation.
            cursor = contentResolver.query(
                    ContactsContract.Contacts.CONTENT_URI, null,
                    ContactsContract.Contacts.HAS_PHONE_NUMBER+">0", null,
                    ContactsContract.Contacts.DISPLAY_NAME +" COLLATE LOCALIZED ASC");

            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    Contact contactDTO = new Contact();

                    String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                    String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    // A null result drops the contact entirely; it means no phone flag, or at
                    // least one of its numbers failed the checks.
                    ArrayList<PhoneNumber> numbers = getContactNumber(ctx,id,hasPhone);
                    if(numbers!=null)
                    {
                        contactDTO.setId(id);
                        contactDTO.setName(name);
                        contactDTO.setContact_number(numbers);
                        // Emails are fetched only for contacts that are kept; the list may be
                        // empty when the contact has no email rows.
                        ArrayList<EmailID> emails = getEmailId(ctx,id,hasPhone);
                        if(emails!=null){
                            contactDTO.setEmail_id(emails);

                        }

                        list.add(contactDTO);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * hasPhone must parse as an int; null or non-numeric text throws NumberFormatException up to
     * the caller's catch. The result is null for a zero flag, null on the first bad number,
     * otherwise every number, or an empty list if the Phone query has no rows. Example: "+91
     * 98765-43210" becomes "919876543210", twelve digits, and is kept; "12-34" becomes "1234",
     * four characters, and rejects the contact.
     */
    private static ArrayList<PhoneNumber> getContactNumber(Context ctx,String id,String hasPhone){

        if (Integer.parseInt(hasPhone) > 0) {
            ArrayList<PhoneNumber> numbers = new ArrayList<PhoneNumber>();
            Cursor pCursor = ctx.getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID	+ "= ?",
                    new String[] { id }, null);
            System.out.println("<<<cursor"+pCursor.getCount());
            while (pCursor.moveToNext()) {
                String number = pCursor.getString(pCursor
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                number = removeHifen(number);
                // Closes the cursor before the early return; numbers already gathered for this
                // contact are discarded with it.
                if(number.length()<7 || isAlaphabate(number)){
                    pCursor.close();
                    return null;
                }
                int type = pCursor
                        .getInt(pCursor
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                // getTypeLabel turns the TYPE code into the provider's display label, such as
                // "Mobile"; the third argument is used only for custom types.
                String cType = ContactsContract.CommonDataKinds.Phone
                        .getTypeLabel(ctx.getResources(), type, "").toString();
                PhoneNumber number_dto = new PhoneNumber();
                number_dto.setNumber(number);
                number_dto.setType(cType);

                numbers.add(number_dto);

            }
            pCursor.close();

            return numbers;
        }
        return null;


    }

    /**
     * Same hasPhone gate as getContactNumber; returns each email row with its type label, or an
     * empty list if there are none.
     */
    private static ArrayList<EmailID> getEmailId(Context ctx,String id,String hasPhone){

        if (Integer.parseInt(hasPhone) > 0) {
            ArrayList<EmailID> email_Ids = new ArrayList<EmailID>();
            Cursor emailCursor = ctx.getContentResolver().query(
                    ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Email.CONTACT_ID	+ " = ?",
                    new String[] { id }, null);

            while (emailCursor.moveToNext()) {
                String email = emailCursor
                        .getString(emailCursor
                                .getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));

                int type = emailCursor
                        .getInt(emailCursor
                                .getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE));

                String etype = ContactsContract.CommonDataKinds.Email
                        .getTypeLabel(ctx.getResources(), type, "").toString();

                EmailID emailId = new EmailID();

                emailId.setEmail(email);

                emailId.setType(etype);

                email_Ids.add(emailId);
            }
            emailCursor.close();

            return email_Ids;
        }
        return null;


    }
    /**
     * Removes only '-', ' ' and '+'; other marks stay. For example, "(022) 555" becomes
     * "(022)555", which isAlaphabate then rejects. A null input gives null.
     */
    public static String removeHifen(String num)
    {
        if(num!=null){

            char[] output=num.toCharArray();
            StringBuffer sb_text = new StringBuffer();
            for(int i=0;i<num.length();i++)
            {
                if(output[i]!='-' && output[i]!=' ' && output[i]!='+')
                {
                    sb_text.append(output[i]);
                }
            }
            return sb_text.toString();
        }
        return null;

    }
    /* Checks whether the supplied string contains any non-digit character */
    public static boolean isAlaphabate(String num){

        // An empty string returns false, since find has nothing to match; a null num throws.
        String pattern= "[^0-9]";
        Pattern nonDigit = Pattern.compile(pattern);
        Matcher m = nonDigit.matcher(num);
        if(m.find())
        {
            return true;
        }
        return false;

    }

    /**
     * Returns DATA3 of the first Data row whose MIME type is mime_type and whose RAW_CONTACT_ID
     * equals contactId. It returns null when no row matches or the query gives no cursor. The "1
     * LIMIT 1" sort order adds a LIMIT to the query, so at most one row comes back.
     */
    public static String whatsAppContact(Context ctx,String contactId) {
        String[] projection = {
                ContactsContract.Data.DATA3
        };

        String[] args ={mime_type, contactId};
        String contactNumber = null;
        ContentResolver cr = ctx.getContentResolver();
        Cursor cCur = cr.query(ContactsContract.Data.CONTENT_URI, projection,
                ContactsContract.Data.MIMETYPE + " = ? AND " + ContactsContract.Data.RAW_CONTACT_ID
                        + " = ? ", args, "1 LIMIT 1");
        if (cCur != null) {
            if (cCur.moveToFirst()) {
                contactNumber = cCur.getString(0);
            }
            cCur.close();
        }
        return contactNumber;
    }

    public static boolean isContactHasWhatsApp(Context ctx){
        String[] projection = {ContactsContract.RawContacts._ID};
        String accountType = "com.whatsapp";

        String selection = ContactsContract.RawContacts.CONTACT_ID + " = ? AND "
                + ContactsContract.RawContacts.ACCOUNT_TYPE + " IN (?)";
        String[] selectionArgs = {"THE_CONTACT_DEVICE_ID", accountType};
        Cursor rawContactIdCur = ctx.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                null);
        boolean isAvailable=false;
        while (rawContactIdCur.moveToNext()){

            isAvailable = true;
            String rawContactId = rawContactIdCur.getString(0);
        }
        rawContactIdCur.close();
        return isAvailable;
    }

    /**
     * Same row handling as getContacts but selects contacts with STARRED = 1, whatever their phone
     * flag. Starred contacts with no phone flag get a null number list and are dropped.
     */
    public static ArrayList<ContactItemInterface> getFavirateContact(Context ctx) {

        ArrayList<ContactItemInterface> list = new ArrayList<ContactItemInterface>();
        ContentResolver contentResolver = ctx.getContentResolver();
        Cursor cursor = null;
        try{
            cursor = contentResolver.query(
                    ContactsContract.Contacts.CONTENT_URI, null,
                    ContactsContract.Contacts.STARRED + " = 1", null,
                    ContactsContract.Contacts.DISPLAY_NAME +" COLLATE LOCALIZED ASC");


            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    Contact contactDTO = new Contact();
                    String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                    String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    ArrayList<PhoneNumber> numbers = getContactNumber(ctx,id,hasPhone);
                    if(numbers!=null)
                    {
                        contactDTO.setId(id);
                        contactDTO.setName(name);
                        contactDTO.setContact_number(numbers);
                        ArrayList<EmailID> emails = getEmailId(ctx,id,hasPhone);
                        if(emails!=null){
                            contactDTO.setEmail_id(emails);

                        }

                        list.add(contactDTO);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }

        return list;
    }
    /**
     * Returns the display name of the first PhoneLookup match, the input number itself when
     * nothing matches, and null only when the query gives no cursor. Uri.encode keeps characters
     * such as '+' or '#' from breaking the path segment.
     */
    public static String getContactName(Context context, String phoneNumber) {
        ContentResolver cr = context.getContentResolver();
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(phoneNumber));
        Cursor cursor = cr.query(uri,
                new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
        if (cursor == null) {
            return null;
        }
        String contactName = phoneNumber;
        if(cursor.moveToFirst()) {
            contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
        }

        if(cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return contactName;
    }

}
