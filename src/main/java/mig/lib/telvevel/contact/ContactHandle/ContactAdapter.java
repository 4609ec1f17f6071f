/*
 * Fills contact rows for a list and narrows the rows shown by a search string. The constructor
 * keeps the caller's list as _items and copies it into allItems. filter rebuilds _items from
 * allItems and asks the list to redraw. populateDataForRow draws each Contact with its name, first
 * number, check state and a photo from the map given to setImageList, or a default image.
 */
package mig.lib.telvevel.contact.ContactHandle;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import mig.lib.telvevel.contact.ContactHandle.Widget.ContactListAdapter;
import mig.lib.telvevel.contact.R;

/**
 * Row adapter. _items is the list shown by the base adapter, and filter rewrites it in place.
 * allItems is the full snapshot taken at construction.
 */
public class ContactAdapter extends ContactListAdapter {

    private WeakReference<Context> mcontext;

    private ViewHolder viewHolder = new ViewHolder();
    private Map<String, Bitmap> image_list=null;
    List<ContactItemInterface> _items = null;
    private List<ContactItemInterface> allItems = null;
    public ContactAdapter(Context context, int txtViewResourceId, List<ContactItemInterface> objects) {
        super(context, txtViewResourceId, objects);

        // Keeps the caller's list object itself, not a copy, so filter's clear and add calls
        // change that caller-owned list.
        _items = objects;
        // A separate copy taken now, so filter can bring back entries it removed from _items;
        // items added to the caller's list later are not in it.
        allItems = new ArrayList<ContactItemInterface>();
        allItems.addAll(objects);
        mcontext = new WeakReference<Context>(context);
    }

    /**
     * Map from contact id to bitmap; until it is set, or when an id maps to null, rows show
     * R.drawable.user_2.
     */
    public void setImageList(Map<String, Bitmap> image_list){
        this.image_list=image_list;
    }


    @Override
    public void populateDataForRow(View parentView, ContactItemInterface item, int position) {
        View v = parentView.findViewById(R.id.infoRowContainer);

        // One shared holder, so user_img points at the current row's image only during this call.
        viewHolder.user_img = (ImageView)v.findViewById(R.id.userImg);
        TextView contact_numView=(TextView)v.findViewById(R.id.contact_numView);
        TextView nickNameView = (TextView)v.findViewById(R.id.nickNameView);
        CheckBox chk_box=(CheckBox)v.findViewById(R.id.checkbox_contacts);

        if (item instanceof Contact) {
            Contact ci = (Contact)item;
            nickNameView.setText(item.getItemForIndex());
            if(image_list!=null && image_list.get(ci.getId())!=null)
                viewHolder.user_img.setImageBitmap(image_list.get(ci.getId()));
            else
                viewHolder.user_img.setImageResource(R.drawable.user_2);
            // Shows the first number only; an empty number list throws IndexOutOfBoundsException
            // here.
            contact_numView.setText(""+ci.getContact_number().get(0).getNumber());
            chk_box.setChecked(ci.isChecked());
        }
    }

    /**
     * Example: "Al" becomes "al", and from Alice, Sal and Bob it keeps Alice and Sal, because
     * contains matches anywhere in the text. An empty query restores every item, and a null query
     * throws.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        _items.clear();
        if (charText.length() == 0) {
            _items.addAll(allItems);
        }
        else
        {
            for (ContactItemInterface item : allItems)
            {
                if (item.getItemForIndex().toLowerCase(Locale.getDefault()).contains(charText))
                {
                    _items.add(item);
                }
            }
        }
        // Needed so the list redraws from the rewritten _items.
        notifyDataSetChanged();
    }


    static class ViewHolder {
        ImageView user_img;
    }
}
