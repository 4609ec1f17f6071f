/*
 * Shows the device's contacts in a checkable, searchable list and collects the first number of
 * each checked contact in invite_list. onCreateView wires the list and search box and starts
 * LoadContact. LoadContact loads contacts once in the background, copies them into filtered_list,
 * and on the main thread builds a ContactAdapter over that same list, reapplies any search text,
 * then starts LoadPicture for row photos. A tap flips a contact's checked flag, reports
 * filtered_list to the host activity's Item_checked_Listener, and adds or removes the number. The
 * host activity must implement Item_checked_Listener, because onAttach casts it.
 */
package mig.lib.telvevel.contact;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import mig.lib.telvevel.contact.ContactHandle.Contact;
import mig.lib.telvevel.contact.ContactHandle.ContactAdapter;
import mig.lib.telvevel.contact.ContactHandle.ContactFatcher;
import mig.lib.telvevel.contact.ContactHandle.ContactItemInterface;
import mig.lib.telvevel.contact.ContactHandle.CustomContactListView;
import mig.lib.telvevel.contact.ContactHandle.Item_checked_Listener;
import mig.lib.telvevel.contact.ContactHandle.OnInviteFriendListner;
import mig.lib.telvevel.contact.ContactHandle.PhoneNumber;

public class MyContacts_fragment extends Fragment implements OnInviteFriendListner {
    /**
     * First numbers of checked contacts, as strings, in tap order; getContactList returns this
     * same list object.
     */
    ArrayList<String> invite_list=new ArrayList<String>();
    /**
     * Full list from ContactFatcher, loaded once and kept while this fragment instance lives.
     */
    private ArrayList<ContactItemInterface> contacts;
    /**
     * The list the adapter is built over, so adapter.filter rewrites it and click positions index
     * the rows currently shown.
     */
    ArrayList<ContactItemInterface> filtered_list=new ArrayList<ContactItemInterface>();
    private CustomContactListView listView;
    EditText searchBox;
    private ContactAdapter adapter;
    private Item_checked_Listener item_checked_Listener;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_contacts_frag,container, false);
        searchBox= (EditText)view.findViewById(R.id.et_searchContact);
        listView=(CustomContactListView)view.findViewById(R.id.contact_listview);
        listView.setFastScrollEnabled(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast holds because ContactFatcher only puts Contact objects in the list.
                if(!((Contact)filtered_list.get(position)).isChecked())
                {
                    ((Contact)filtered_list.get(position)).setChecked(true);
                    // Passes the whole filtered_list, not the tapped contact; the listener is the
                    // activity set in onAttach.
                    item_checked_Listener.item_checked(filtered_list,true);

                    String number = ((Contact)filtered_list.get(position)).getContact_number().get(0).getNumber();
                    invite_list.add(""+number);
                }
                else{
                    ((Contact)filtered_list.get(position)).setChecked(false);
                    item_checked_Listener.item_checked(filtered_list,false);
                    String number = ((Contact)filtered_list.get(position)).getContact_number().get(0).getNumber();
                    // remove drops only the first equal string, so a number shared by two checked
                    // contacts keeps one copy after one uncheck.
                    invite_list.remove(""+number);
                }

                // Redraws so the row's checkbox follows the new flag through populateDataForRow.
                adapter.notifyDataSetChanged();

            }
        });
        new LoadContact().execute();
        searchBox.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {

                // Text typed before contacts finish loading is applied once the adapter is built.
                try{
                    String text = searchBox.getText().toString().toLowerCase(Locale.getDefault());
                    // Nothing is filtered while adapter is null; any exception only prints its
                    // message.
                    if(adapter!=null){
                        adapter.filter(text);
                    }
                }
                catch(Exception e){
                    System.out.println("Error at searchbox = "+e.getMessage());
                }

            }

            public void beforeTextChanged(CharSequence charSequence, int before, int count, int start) {
            }

            public void onTextChanged(CharSequence charSequence, int before, int count, int start) {
            }
        });
        return view;
    }

    public void setItem_checked_listener(Item_checked_Listener item_checked_listener)
    {
        this.item_checked_Listener=item_checked_listener;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement Item_checked_Listener.
        setItem_checked_listener((Item_checked_Listener)activity);
    }

    public ArrayList<String> getContactList()
    {
        return invite_list;
    }

    @Override
    public void onInvite() {

    }
    /**
     * Loads one photo per loaded contact, keyed by contact id, then hands the map to the
     * adapter.
     */
    class LoadPicture extends AsyncTask<Void, Void, Map<String, Bitmap>> {

        @Override
        protected Map<String, Bitmap> doInBackground(Void... params) {
            String com_id;
            Bitmap bitmap = null;
            Map<String, Bitmap> image_list = new HashMap<String, Bitmap>();
            // Walks the full contacts list, not the filtered one, so each loaded contact gets a
            // map entry; a null value shows the default image in the adapter.
            for (int i = 0; i < contacts.size(); i++) {
                com_id = ((Contact) contacts.get(i)).getId();
                try{
                    bitmap = Utility.loadContactPhoto(getActivity().getContentResolver(), Long.parseLong(com_id));
                    bitmap=Utility.getRoundedShape(bitmap,16);
                }catch(Exception e){}

                image_list.put(com_id, bitmap);
            }
            return image_list;
        }

        @Override
        protected void onPostExecute(Map<String, Bitmap> map) {
            super.onPostExecute(map);
            // Runs on the main thread, after the adapter exists, so rows redraw with the photos.
            adapter.setImageList(map);
            adapter.notifyDataSetChanged();
        }
    }
    class LoadContact extends AsyncTask<Void, Void, ArrayList<ContactItemInterface> > {
        protected ArrayList<ContactItemInterface> doInBackground(Void... args) {
            // Loaded once, so a view made again keeps the check marks that invite_list holds.
            if(contacts==null)
                contacts = ContactFatcher.getContacts(getActivity());

            // Resets filtered_list to the full set, clearing any earlier narrowing, because the
            // new view gets a fresh adapter.
            filtered_list.clear();
            filtered_list.addAll(contacts);
            return  filtered_list;
        }

        protected void onPostExecute(ArrayList<ContactItemInterface> param) {
            super.onPostExecute(param);

            // param is filtered_list itself, so the adapter, filter and click positions all share
            // one list.
            adapter = new ContactAdapter(getActivity(),R.layout.contactlist,param);
            adapter.setInSearchMode(false);
            listView.setInSearchMode(true);
            listView.setAdapter(adapter);
            String text = searchBox.getText().toString().toLowerCase(Locale.getDefault());
            // Applies text typed while contacts were still loading.
            if(text.length()>0){
                adapter.filter(text);
            }

            // Started only here, because its onPostExecute needs the adapter built above.
            new LoadPicture().execute();

        }
    }
}
