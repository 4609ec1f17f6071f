/*
 * Lists the addresses kept by Address and lets the user check one. On "Deliver here" it stores
 * that choice as the default, hands its coordinates to the cart controller and closes with
 * RESULT_OK. The list is rebuilt from storage by show, both on start and after AddLocation returns
 * RESULT_OK. The addresses field and the adapter rows keep the same order, so a checked row
 * position indexes straight into addresses. Back navigation closes the screen without setting a
 * result.
 */
package com.syrofen.megowallet.slave.activity.cartaddress;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syrofen.megowallet.MegoCartController;
import com.syrofen.megowallet.R;
import com.syrofen.megowallet.slave.BaseActivity;
import com.syrofen.megowallet.slave.utillity.MeCartUtill;

import java.util.ArrayList;

/**
 * The user's delivery addresses, the default one checked ("DEF_CUBE_ID" when given). "Deliver
 * here" makes the checked one the default and returns RESULT_OK; "Add address" opens AddLocation.
 */
public class AddressDetailNewUpdate extends BaseActivity {

    /**
     * Request code for AddLocation; onActivityResult reloads the list only when this code comes
     * back with RESULT_OK.
     */
    private static final int ADD_ADDRESS = 1;

    private ListView list;
    private TextView empty;
    /**
     * Replaced wholesale by each show call and read by the "Deliver here" click with the list's
     * checked position.
     */
    private ArrayList<Address> addresses = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MeCartUtill.setActionBar(this, getString(R.string.delivery_address));
        setContentView(R.layout.activity_address_detail);
        list = findViewById(R.id.address_list);
        empty = findViewById(R.id.address_empty);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        findViewById(R.id.address_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(AddressDetailNewUpdate.this, AddLocation.class), ADD_ADDRESS);
            }
        });
        findViewById(R.id.address_deliver_here).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = list.getCheckedItemPosition();
                // With no row checked, or a position past the current list, the click ends with no
                // result set and the screen left open.
                if (position == ListView.INVALID_POSITION || position >= addresses.size()) {
                    return;
                }
                Address address = addresses.get(position);
                Address.setDefault(AddressDetailNewUpdate.this, address.cube_id);
                MegoCartController.getInstance(AddressDetailNewUpdate.this).setShippingDetails(address.latitude, address.longitude, null, null);
                setResult(RESULT_OK);
                finish();
            }
        });
        show(getIntent().getStringExtra("DEF_CUBE_ID"));
    }

    /**
     * Each row is name, last name and label in parentheses, then city, state, country and postal
     * code on a second line. A given cube id checks only the row with that id; null checks the
     * stored is_def row. With no match nothing is checked, and "Deliver here" does nothing until
     * the user taps a row.
     */
    private void show(String checkedCubeId) {
        addresses = Address.getAll(this);
        ArrayList<String> lines = new ArrayList<>();
        int checked = -1;
        for (int i = 0; i < addresses.size(); i++) {
            Address a = addresses.get(i);
            lines.add(a.user_name + " " + a.lastname + " (" + a.label + ")\n" + a.city + ", " + a.state + ", " + a.country + " " + a.postal);
            if (checkedCubeId != null ? checkedCubeId.equals(a.cube_id) : a.is_def) {
                checked = i;
            }
        }
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, lines));
        if (checked >= 0) {
            list.setItemChecked(checked, true);
        }
        empty.setVisibility(addresses.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADD_ADDRESS && resultCode == RESULT_OK) {
            // Passing null lets the stored default decide the check, not the id the screen was
            // opened with.
            show(null);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
