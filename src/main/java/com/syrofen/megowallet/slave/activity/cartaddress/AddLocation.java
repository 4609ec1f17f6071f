/*
 * Prefills the form from the initial address fields in meCartPrefrence. On save it checks the
 * required fields, builds an Address with a generated cube_id and the preference's email, and
 * stores it with Address.save. It then passes the latitude, longitude, street and landmark to
 * MegoCartController.setShippingDetails. The entries are also copied into custom_fields as named
 * pairs.
 */
package com.syrofen.megowallet.slave.activity.cartaddress;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.syrofen.beans.ProfileCustomField;
import com.syrofen.megowallet.MegoCartController;
import com.syrofen.megowallet.R;
import com.syrofen.megowallet.slave.BaseActivity;
import com.syrofen.megowallet.slave.utillity.MeCartUtill;

import java.util.ArrayList;

/**
 * Adds a delivery address: the user fills in who and where (prefilled with the address the app
 * handed the cart, if any). Saving makes it the default address and returns RESULT_OK.
 */
public class AddLocation extends BaseActivity {

    private EditText name, phone, house, street, landmark, city, state, country, pin, latitude, longitude;
    private RadioGroup label;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MeCartUtill.setActionBar(this, getString(R.string.add_address));
        setContentView(R.layout.activity_add_location);
        name = findViewById(R.id.address_name);
        phone = findViewById(R.id.address_phone);
        house = findViewById(R.id.address_house);
        street = findViewById(R.id.address_street);
        landmark = findViewById(R.id.address_landmark);
        city = findViewById(R.id.address_city);
        state = findViewById(R.id.address_state);
        country = findViewById(R.id.address_country);
        pin = findViewById(R.id.address_pin);
        latitude = findViewById(R.id.address_latitude);
        longitude = findViewById(R.id.address_longitude);
        label = findViewById(R.id.address_label);

        house.setText(meCartPrefrence.getInitialFloor());
        street.setText(meCartPrefrence.getInitialColony());
        landmark.setText(meCartPrefrence.getInitialLandmark());
        city.setText(meCartPrefrence.getInitialCity());
        state.setText(meCartPrefrence.getInitialState());
        country.setText(meCartPrefrence.getInitialCountry());
        pin.setText(meCartPrefrence.getInitialPincode());
        latitude.setText(meCartPrefrence.getInitialLatitude());
        longitude.setText(meCartPrefrence.getInitialLongitude());

        findViewById(R.id.address_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // Name, house, city, state and country must pass Address.isValid, and the pin must be 4 to
        // 10 digits: "560001" passes, while "123" and "5600-01" fail. Phone, street, landmark and
        // coordinates may be blank.
        if (!Address.isValid(text(name)) || !Address.isValid(text(house)) || !Address.isValid(text(city))
                || !Address.isValid(text(state)) || !Address.isValid(text(country)) || !text(pin).matches("\\d{4,10}")) {
            Toast.makeText(this, getString(R.string.fill_address), Toast.LENGTH_SHORT).show();
            return;
        }
        Address address = new Address();
        address.cube_id = String.valueOf(MeCartUtill.generateID());
        // A limit of 2 keeps everything after the first space as the last name, so "A B C" gives
        // "A" and "B C", and a single word gives an empty last name.
        String[] names = text(name).split(" ", 2);
        address.user_name = names[0];
        address.lastname = names.length > 1 ? names[1] : "";
        address.number = text(phone);
        address.email = meCartPrefrence.getEmail();
        int checked = label.getCheckedRadioButtonId();
        // No choice, or the home button, gives "home"; label_other maps to the stored string
        // "others".
        address.label = checked == R.id.label_office ? "office" : checked == R.id.label_other ? "others" : "home";
        address.city = text(city);
        address.state = text(state);
        address.country = text(country);
        address.postal = text(pin);
        address.latitude = text(latitude);
        address.longitude = text(longitude);
        // Only values that pass Address.isValid become custom fields, so a blank landmark adds no
        // entry. The pin, coordinates and phone end up both as Address fields and as custom
        // fields.
        address.custom_fields = new ArrayList<>();
        field(address, "House No", text(house));
        field(address, "Street", text(street));
        field(address, "Landmark", text(landmark));
        field(address, "Pin Code", text(pin));
        field(address, "latitude", text(latitude));
        field(address, "longitude", text(longitude));
        field(address, "Mobile Number", text(phone));
        Address.save(this, address);
        // This runs after Address.save, so the cart's shipping details match the address just
        // stored.
        MegoCartController.getInstance(this).setShippingDetails(address.latitude, address.longitude, text(street), text(landmark));
        setResult(RESULT_OK);
        finish();
    }

    private static void field(Address address, String name, String value) {
        if (Address.isValid(value)) {
            ProfileCustomField field = new ProfileCustomField();
            field.name = name;
            field.value = value;
            address.custom_fields.add(field);
        }
    }

    /**
     * Every read is trimmed, so leading and trailing spaces never reach the checks or the stored
     * address.
     */
    private static String text(EditText editText) {
        return editText.getText().toString().trim();
    }
}
